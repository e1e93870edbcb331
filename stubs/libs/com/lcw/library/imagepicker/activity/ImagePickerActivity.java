// Stand-in for lcw ImagePicker's picker screen (com.lcw.library.imagepicker, not served by the
// registry): a grid of the device's images and/or videos as ConfigManager says (from the MediaStore,
// and the files under the public DCIM, Pictures and Movies folders), an optional camera cell first;
// tapping toggles a choice up to the maximum; confirm (or a photo taken) returns RESULT_OK with the
// chosen MediaFiles under "selectItems".
package com.lcw.library.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lcw.library.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.data.MediaFile;
import com.lcw.library.imagepicker.manager.ConfigManager;
import com.lcw.library.imagepicker.provider.ImagePickerProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ImagePickerActivity extends Activity {
    private static final int REQUEST_CAMERA = 0x03;
    private static final List<String> IMAGE_EXT = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    private static final List<String> VIDEO_EXT = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov");

    private final ConfigManager config = ConfigManager.getInstance();
    private final List<MediaFile> media = new ArrayList<>();
    private final ArrayList<MediaFile> chosen = new ArrayList<>();
    private TextView confirm;
    private BaseAdapter adapter;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        media.addAll(listMedia());
        for (MediaFile pre : config.getImagePaths()) {
            MediaFile listed = find(pre.getPath());
            if (listed == null) {
                media.add(0, pre);
                listed = pre;
            }
            if (chosen.size() < config.getMaxCount()) {
                chosen.add(listed);
            }
        }

        TextView back = barText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = barText(config.getTitle() == null ? "" : config.getTitle());
        confirm = barText("");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        LinearLayout bar = new LinearLayout(this);
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);

        GridView grid = new GridView(this);
        // One flat grid holds every listed file, where the library also groups media by folder
        // behind a folder picker.
        grid.setNumColumns(4);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return media.size() + cameraCells();
            }

            @Override
            public Object getItem(int position) {
                return position < cameraCells() ? null : media.get(position - cameraCells());
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return cell(position, parent);
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < cameraCells()) {
                    openCamera();
                } else {
                    // A tap on a file toggles its choice here, where the library opens a preview
                    // screen on a tap and toggles only from the check mark.
                    toggle(media.get(position - cameraCells()));
                }
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateConfirm();
    }

    private int cameraCells() {
        return config.isShowCamera() ? 1 : 0;
    }

    private MediaFile find(String path) {
        for (MediaFile m : media) {
            if (m.getPath() != null && m.getPath().equals(path)) {
                return m;
            }
        }
        return null;
    }

    private TextView barText(String text) {
        TextView t = new TextView(this);
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    private View cell(int position, ViewGroup parent) {
        int side = parent.getWidth() > 0 ? parent.getWidth() / 4 : (int) (90 * getResources().getDisplayMetrics().density);
        if (position < cameraCells()) {
            TextView camera = barText("拍照");
            camera.setLayoutParams(new AdapterView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
            return camera;
        }
        MediaFile m = media.get(position - cameraCells());
        FrameLayout cell = new FrameLayout(this);
        cell.setLayoutParams(new AdapterView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.getImageLoader() != null) {
            config.getImageLoader().loadImage(image, m.getPath());
        }
        if (m.getDuration() > 0) {
            TextView d = new TextView(this);
            long s = m.getDuration() / 1000;
            d.setText(String.format(Locale.US, "%d:%02d", s / 60, s % 60));
            cell.addView(d, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        CheckBox box = new CheckBox(this);
        box.setClickable(false);
        box.setFocusable(false);
        box.setChecked(chosen.contains(m));
        cell.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return cell;
    }

    private void toggle(MediaFile m) {
        if (chosen.contains(m)) {
            chosen.remove(m);
        } else if (chosen.size() >= config.getMaxCount()) {
            Toast.makeText(this, "最多只能选" + config.getMaxCount() + "个", Toast.LENGTH_SHORT).show();
            return;
        } else {
            chosen.add(m);
        }
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        confirm.setText("确定(" + chosen.size() + "/" + config.getMaxCount() + ")");
        confirm.setEnabled(!chosen.isEmpty());
    }

    private void commit() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_SELECT_IMAGES, new ArrayList<>(chosen));
        setResult(RESULT_OK, data);
        finish();
    }

    private void openCamera() {
        if (chosen.size() >= config.getMaxCount()) {
            Toast.makeText(this, "最多只能选" + config.getMaxCount() + "个", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = new File(getFilesDir(), "Pictures");
        dir.mkdirs();
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(this, ImagePickerProvider.getFileProviderName(this), cameraFile);
        } catch (RuntimeException e) {
            // no FileProvider declared: a plain file Uri
            uri = Uri.fromFile(cameraFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null && cameraFile.isFile()) {
            MediaFile photo = new MediaFile();
            photo.setPath(cameraFile.getAbsolutePath());
            chosen.add(photo);
            commit();
        }
    }

    /** The device's images and/or videos, newest first; videos carry their duration. */
    private List<MediaFile> listMedia() {
        Map<String, Long> found = new LinkedHashMap<>();
        if (config.isShowImage()) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, found);
        }
        if (config.isShowVideo()) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, found);
        }
        List<File> files = new ArrayList<>();
        for (String d : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES}) {
            // Walking the public DCIM, Pictures and Movies folders, three levels deep, is this
            // stub's own addition. The library finds media through MediaStore queries alone, so
            // files the media scanner has not indexed appear here but not there.
            collect(Environment.getExternalStoragePublicDirectory(d), files, 3);
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File f : files) {
            String name = f.getName();
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
            if (found.containsKey(f.getAbsolutePath())) {
                continue;
            }
            if (config.isShowImage() && IMAGE_EXT.contains(ext)) {
                found.put(f.getAbsolutePath(), 0L);
            } else if (config.isShowVideo() && VIDEO_EXT.contains(ext)) {
                found.put(f.getAbsolutePath(), videoDuration(f));
            }
        }
        List<MediaFile> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : found.entrySet()) {
            MediaFile m = new MediaFile();
            m.setPath(e.getKey());
            m.setDuration(e.getValue());
            out.add(m);
        }
        return out;
    }

    private void query(Uri uri, boolean video, Map<String, Long> into) {
        String[] columns = video ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA};
        try (Cursor c = getContentResolver().query(uri, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                if (c.getString(0) != null) {
                    into.put(c.getString(0), video ? c.getLong(1) : 0L);
                }
            }
        } catch (RuntimeException e) {
            // no media provider here: the folders still count
        }
    }

    private static long videoDuration(File f) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(f.getAbsolutePath());
            String d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Long.parseLong(d);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
                // nothing held
            }
        }
    }

    private static void collect(File dir, List<File> into, int depth) {
        File[] list = dir == null ? null : dir.listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            if (f.isDirectory() && depth > 0) {
                collect(f, into, depth - 1);
            } else if (f.isFile()) {
                into.add(f);
            }
        }
    }
}
