/*
 * Activity that queries the external image store once in onCreate, filling medias according to the
 * intent's GIF, size and Uri extras, and shows the result in a four-column grid whose adapter
 * reads that list. Taps go to onItemClick. In single-pick mode it finishes at once with the tapped
 * picture; otherwise it toggles the picture in selected and updates the 确定 button. done puts
 * selected into the result Intent under select_result, with the caller's result code.
 */
package com.wu.media.ui;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wu.media.R;
import com.wu.media.media.entity.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the pictures of the device's media store, newest first. A single pick returns at once;
 * otherwise 确定 returns the ticked ones. The result carries ArrayList&lt;Media&gt; "select_result".
 */
public class MediaPickerActivity extends AppCompatActivity {

    /**
     * Intent extra keys read in onCreate and done; ImagePicker writes the same keys.
     */
    public static final String EXTRA_SINGLE_PICK = "single_pick";
    public static final String EXTRA_SELECT_GIF = "select_gif";
    public static final String EXTRA_MAX_IMAGE_SIZE = "max_image_size";
    public static final String EXTRA_RETURN_URI = "return_uri";
    public static final String EXTRA_RESULT_CODE = "result_code";

    /**
     * Filled once by loadMedias before the adapter is set; the adapter reads its positions
     * straight from this list.
     */
    private final List<Media> medias = new ArrayList<>();
    /**
     * Kept in tap order; this same list is put into the result Intent.
     */
    private final ArrayList<Media> selected = new ArrayList<>();
    private boolean singlePick;
    private TextView tvDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity_picker);
        Intent intent = getIntent();
        singlePick = intent.getBooleanExtra(EXTRA_SINGLE_PICK, false);
        // When the size extra is absent it reads as 0, which loadMedias treats as no size limit.
        loadMedias(intent.getBooleanExtra(EXTRA_SELECT_GIF, false), intent.getLongExtra(EXTRA_MAX_IMAGE_SIZE, 0),
                intent.getBooleanExtra(EXTRA_RETURN_URI, false));

        findViewById(R.id.media_back).setOnClickListener(v -> finish());
        tvDone = findViewById(R.id.media_done);
        tvDone.setVisibility(singlePick ? View.GONE : View.VISIBLE);
        // Disabled until the first picture is ticked, so 确定 cannot return an empty list.
        tvDone.setEnabled(false);
        tvDone.setOnClickListener(v -> done());
        RecyclerView list = findViewById(R.id.media_list);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        list.setAdapter(new MediaAdapter());
    }

    /**
     * Skips pictures larger than maxImageSize (when above 0) and, unless selectGif, GIFs.
     */
    private void loadMedias(boolean selectGif, long maxImageSize, boolean returnUri) {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE};
        // Rows are sorted by DATE_ADDED descending. try-with-resources closes the cursor, and a
        // null cursor leaves medias empty.
        try (Cursor cursor = getContentResolver().query(uri, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
                // A picture is skipped when a positive limit is set and the picture is larger (a
                // limit of 2000000 drops a 2500000-byte file), or when GIFs are not wanted and its
                // MIME type is image/gif.
                if ((maxImageSize > 0 && size > maxImageSize) || (!selectGif && "image/gif".equals(mimeType))) {
                    continue;
                }
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                // The content Uri is built from the store id only when Uris were asked for;
                // otherwise fileUri stays null.
                medias.add(new Media(path, returnUri ? ContentUris.withAppendedId(uri, id) : null));
            }
        }
    }

    private void done() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("select_result", selected);
        // Answers with the result code the caller passed in, or RESULT_OK when none was given.
        setResult(getIntent().getIntExtra(EXTRA_RESULT_CODE, RESULT_OK), data);
        finish();
    }

    private void onItemClick(Media media) {
        if (singlePick) {
            // In single-pick mode the tapped picture is added and the result is sent at once,
            // without the 确定 button.
            selected.add(media);
            done();
            return;
        }
        // Media does not override equals, so remove matches the same object taken from medias. A
        // failed removal means the picture was not ticked, so it is added.
        if (!selected.remove(media)) {
            selected.add(media);
        }
        tvDone.setEnabled(!selected.isEmpty());
        // The label shows the count, so three ticked pictures give 确定(3); it goes back to plain 确定
        // when none are ticked.
        tvDone.setText(selected.isEmpty() ? "确定" : "确定(" + selected.size() + ")");
    }

    private class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(MediaPickerActivity.this).inflate(R.layout.media_item_picker, parent, false);
            // square cells, four to a row
            view.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels / 4;
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Media media = medias.get(position);
            ImageView image = holder.itemView.findViewById(R.id.media_image);
            CheckBox check = holder.itemView.findViewById(R.id.media_check);
            // The thumbnail is loaded from the file path, not from the content Uri, and
            // centre-cropped into the square cell.
            Glide.with(MediaPickerActivity.this).load(new File(media.path)).centerCrop().into(image);
            check.setVisibility(singlePick ? View.GONE : View.VISIBLE);
            // The tick comes from selected, not from the recycled view, so a reused cell shows the
            // right state.
            check.setChecked(selected.contains(media));
            // The listener is rebound on every bind so a recycled cell acts on its current
            // picture. The box is refreshed here because a click does not rebind the row.
            holder.itemView.setOnClickListener(v -> {
                onItemClick(media);
                check.setChecked(selected.contains(media));
            });
        }

        @Override
        public int getItemCount() {
            return medias.size();
        }
    }
}
