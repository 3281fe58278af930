/*
 * Lists province names read from a bundled JSON asset and hands the tapped one back to the caller.
 * onCreate reads the whole asset into one string and parses it as a JSON array. It maps each
 * element through Gson to a Province and keeps its area name, then shows the names in a plain
 * ListView built in code. A tap sets the result and closes the screen.
 */
package com.prisano.lxm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prisano.lxm.view.picker.address.Province;

import org.json.JSONArray;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Old profile editor: picks a province from assets/address.txt and returns its name as "content"
 * with RESULT_OK.
 */
public class ProvienceSelectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> names = new ArrayList<String>();
        try {
            InputStream in = getAssets().open("address.txt");
            // The "\\A" delimiter makes next() return the whole stream as a single token, so the
            // full file is parsed at once.
            JSONArray provinces = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            in.close();
            for (int i = 0; i < provinces.length(); i++) {
                // Each element is read back as a string for Gson; a failure on one element ends
                // the loop with the names gathered so far.
                names.add(new Gson().fromJson(provinces.getString(i), Province.class).getAreaName());
            }
        } catch (Exception e) {
            // A read or parse failure is only printed; the list then shows whatever names were
            // added before it, possibly none.
            e.printStackTrace();
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes names directly, since the adapter shows that same list in the
                // same order.
                setResult(RESULT_OK, new Intent().putExtra("content", names.get(position)));
                finish();
            }
        });
        setContentView(listView);
    }
}
