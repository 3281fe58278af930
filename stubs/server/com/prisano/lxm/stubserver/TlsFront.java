// Part of the stand-in for the app's backend server (see StubServer): the https side (CONNECT + TLS).
package com.prisano.lxm.stubserver;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.ExtensionsGenerator;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * The https side of the stand-in server: an HTTP proxy that answers CONNECT, ends TLS with a
 * certificate for the asked host (made at start, signed by a CA made at start that the JVM trust
 * store property points to) and passes the plain requests on to the HttpServer.
 */
final class TlsFront {
    private static final char[] PASS = "stubserver".toCharArray();
    private final int target;
    private final ServerSocket socket;
    private final KeyPair caKeys, keys;
    private final X509Certificate ca;
    private final X500Name caName = new X500Name("CN=stub server CA");
    private final Map<String, SSLContext> contexts = new HashMap<>();

    TlsFront(int target) throws Exception {
        this.target = target;
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(2048);
        caKeys = g.generateKeyPair();
        keys = g.generateKeyPair();
        ca = cert(caName, caKeys, null);
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("stub-ca", ca);
        File f = File.createTempFile("stubserver-trust", ".p12");
        f.deleteOnExit();
        try (OutputStream os = new FileOutputStream(f)) { trust.store(os, PASS); }
        System.setProperty("javax.net.ssl.trustStore", f.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASS));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(() -> { while (true) { Socket s = socket.accept(); daemon(() -> tunnel(s)); } });
    }

    int port() { return socket.getLocalPort(); }

    /** A certificate for the host (or the CA when host is null), valid from yesterday for 30 days. */
    private X509Certificate cert(X500Name subject, KeyPair subjectKeys, String host) throws Exception {
        long now = System.currentTimeMillis();
        AlgorithmIdentifier alg = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        V3TBSCertificateGenerator t = new V3TBSCertificateGenerator();
        t.setSerialNumber(new ASN1Integer(now + (host == null ? 0 : host.hashCode())));
        t.setIssuer(caName);
        t.setSubject(subject);
        t.setStartDate(new Time(new Date(now - 86_400_000L)));
        t.setEndDate(new Time(new Date(now + 30 * 86_400_000L)));
        t.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(subjectKeys.getPublic().getEncoded()));
        t.setSignature(alg);
        ExtensionsGenerator ext = new ExtensionsGenerator();
        ext.addExtension(Extension.basicConstraints, true, new BasicConstraints(host == null));
        if (host != null) ext.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(
                new GeneralName(host.matches("[0-9.]+") ? GeneralName.iPAddress : GeneralName.dNSName, host)));
        t.setExtensions(ext.generate());
        TBSCertificate tbs = t.generateTBSCertificate();
        Signature sig = Signature.getInstance("SHA256withRSA");
        sig.initSign(caKeys.getPrivate());
        sig.update(tbs.getEncoded(ASN1Encoding.DER));
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(tbs);
        v.add(alg);
        v.add(new DERBitString(sig.sign()));
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(new DERSequence(v).getEncoded(ASN1Encoding.DER)));
    }

    /**
     * Under Robolectric, Conscrypt is the first security provider and the JDK's own TLS then fails
     * to start (its EC setup asks the first provider), so the TLS side uses whichever comes first.
     */
    private synchronized SSLContext context(String host) throws Exception {
        Provider first = Security.getProviders()[0];
        boolean conscrypt = first.getName().startsWith("Conscrypt");
        SSLContext c = contexts.get(host + conscrypt);
        if (c == null) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(null, null);
            ks.setKeyEntry("host", keys.getPrivate(), PASS, new Certificate[]{cert(new X500Name("CN=" + host), keys, host), ca});
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASS);
            c = conscrypt ? SSLContext.getInstance("TLS", first) : SSLContext.getInstance("TLS", "SunJSSE");
            c.init(kmf.getKeyManagers(), null, null);
            contexts.put(host + conscrypt, c);
        }
        return c;
    }

    /** CONNECT host:port -> 200, then TLS as that host, piped to the HttpServer. */
    private void tunnel(Socket s) throws Exception {
        try (Socket client = s) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) return;
                head.write(b);
            }
            String[] line = head.toString(StandardCharsets.ISO_8859_1).split("\r\n")[0].split(" ");
            // Only CONNECT is served here; a general HTTP proxy would also forward plain requests
            // sent to it with a full URL, which this one refuses with a 405 and closes.
            if (!"CONNECT".equals(line[0])) {
                client.getOutputStream().write("HTTP/1.1 405 Only CONNECT\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            String host = line[1].replaceAll(":\\d+$", "");
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            SSLSocket tls = (SSLSocket) context(host).getSocketFactory().createSocket(client, host, client.getPort(), true);
            tls.setUseClientMode(false);
            // The host and port asked in CONNECT only choose the certificate; every tunnel is
            // piped to the one local HttpServer port, unlike a real proxy, which connects onward
            // to the named host and port.
            try (Socket plain = new Socket(InetAddress.getLoopbackAddress(), target)) {
                Thread back = daemon(() -> pipe(plain.getInputStream(), tls.getOutputStream()));
                pipe(tls.getInputStream(), plain.getOutputStream());
                plain.shutdownOutput();
                back.join();
            }
        }
    }

    private static void pipe(InputStream in, OutputStream out) throws Exception {
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = in.read(buf)) > 0; ) { out.write(buf, 0, n); out.flush(); }
        } catch (java.io.IOException closed) {
            // the other side went away
        }
    }

    interface Body { void run() throws Exception; }

    private static Thread daemon(Body b) {
        Thread t = new Thread(() -> { try { b.run(); } catch (Exception e) { if (!(e instanceof java.io.IOException)) e.printStackTrace(); } }, "stub-tls");
        t.setDaemon(true);
        t.start();
        return t;
    }
}
