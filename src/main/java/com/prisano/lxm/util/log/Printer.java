package com.prisano.lxm.util.log;

public interface Printer
{
    /**
     * It is used to provide a default configuration when printing anything
     *
     * @return the current active log settings
     */
    Settings getSettings();

    /**
     * Sets the tag and returns the Settings object, so further configuration is done on it.
     */
    Settings init( String tag );

    void d( String message, Object... args );

    /**
     * Takes an object instead of a format string plus arguments.
     */
    void d( Object object );

    void e( String message, Object... args );

    void e( Throwable throwable, String message, Object... args );

    void w( String message, Object... args );

    void i( String message, Object... args );

    void v( String message, Object... args );

    void wtf( String message, Object... args );

    /**
     * Formats the given json content and print it
     *
     * @param json the json content
     */
    void json( String json );

    /**
     * Formats the given xml content and print it
     *
     * @param xml the xml content
     */
    void xml( String xml );

    /**
     * Sets a tag and method count for a single log invocation
     *
     * @param tag the tag for the next log
     * @return the printer
     */
    Printer t( String tag, int methodCount );

    /**
     * Clear all the setting parameters to default
     */
    void resetSettings();

    /**
     * Takes a numeric priority and tag directly instead of choosing a level by method name.
     */
    void log( int priority, String tag, String message, Throwable throwable );
}
