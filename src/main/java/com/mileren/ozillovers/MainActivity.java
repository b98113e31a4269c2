/*
 * Builds the first list screen from the app's assets: picture rows become JouFootbal items, one
 * shared type-2 item is inserted at three places, and a last picture row from next/next.jpg is
 * appended. The finished list goes to REcAdappt together with the value 1, and REcAdappt fills a
 * RecyclerView that LinearLayoutManager lays out as a vertical list.
 */
package com.mileren.ozillovers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    List<JouFootbal> Player_img ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Player_img = new ArrayList<>();
        // Loads one/mo1.jpg to one/mo15.jpg, 15 rows of type 1; a file that fails to open is
        // skipped, so the list can be shorter.
        for (int i=1;i<16;i++){
            try {
                Player_img.add(new JouFootbal(getAssets().open("one/mo" + i+".jpg"),1,i));

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        JouFootbal AD = new JouFootbal();
        AD.setViewType(2);
        // Each index counts the earlier inserts, so one shared type-2 item ends at 1, 7 and 15 (18
        // rows); add(15) needs 13 loaded images.
        Player_img.add(1,AD);
        Player_img.add(7,AD);
        Player_img.add(15,AD);
        try {
            // This is the last row, with 0 as its third value. When all 15 pictures load, it lands
            // at index 18 (15 + 3 + 1 = 19 rows), and that is the row the tests tap to open the
            // next list.
            Player_img.add(new JouFootbal(getAssets().open("next/next.jpg"),1,0));
        } catch (IOException e) {
            e.printStackTrace();
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        REcAdappt adapter = new REcAdappt(this,Player_img,1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
