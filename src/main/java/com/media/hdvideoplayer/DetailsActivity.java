/*
 * Builds a table of facts about one video file and shows it in a list. onCreate turns the intent's
 * "path" extra into a file system path and reads the name, parent folder and length from File, and
 * the frame rate and bit rate through MediaUtils. It wraps each value in a Record of label, value
 * and unit, in a fixed order, and hands the list to RecordAdapter. The adapter binds each Record's
 * three strings into the three TextViews that RecordViewHolder looks up in a row_folder layout.
 */
package com.media.hdvideoplayer;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.media.hdvideoplayer.models.Record;
import com.media.hdvideoplayer.utilities.MediaUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the name, location, size, frame rate and bit rate of the file named by the "path" extra,
 * a file:// URI string.
 */
public class DetailsActivity extends AppCompatActivity {

    /**
     * Finishing on the up arrow returns to whichever screen started this one, without naming a
     * parent activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        String path = Uri.parse(getIntent().getStringExtra("path")).getPath();
        File file = new File(path);
        ArrayList<Record> records = new ArrayList<>();
        records.add(new Record("Name", file.getName(), ""));
        records.add(new Record("Location", file.getParent(), ""));
        // File.length gives 0 for a path that names no file, so this row then reads "0 bytes".
        records.add(new Record("Size", String.valueOf(file.length()), "bytes"));
        records.add(new Record("Frame Rate", MediaUtils.getFrameRate(path), "fps"));
        records.add(new Record("Bit Rate", MediaUtils.getBitrate(path), "bps"));

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecordAdapter(records));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Extends the raw Adapter type, which is why onBindViewHolder has to cast the holder back to
     * RecordViewHolder.
     */
    final class RecordAdapter extends RecyclerView.Adapter {
        ArrayList<Record> records;

        RecordAdapter(ArrayList<Record> records) {
            this.records = records;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches each row itself; parent is
            // passed only so the row's layout params resolve.
            return new RecordViewHolder(LayoutInflater.from(DetailsActivity.this).inflate(R.layout.row_folder, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RecordViewHolder recordHolder = (RecordViewHolder) holder;
            recordHolder.key.setText(records.get(position).key);
            recordHolder.value.setText(records.get(position).value);
            recordHolder.extra.setText(records.get(position).extra);
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }

    /**
     * Reuses the folder row's name, counts and size views as the label, value and unit columns.
     */
    final class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView key, value, extra;

        RecordViewHolder(View itemView) {
            super(itemView);
            key = itemView.findViewById(R.id.name);
            value = itemView.findViewById(R.id.counts);
            extra = itemView.findViewById(R.id.size);
        }
    }
}
