// Stand-in for RxGalleryFinal's gallery screen (cn.finalteam.rxgalleryfinal, not served by the
// registry): a grid of the device's images or videos (from the MediaStore, and the files under the
// public DCIM and Pictures or Movies folders); tapping toggles a choice up to the maximum and the
// confirm button hands the chosen paths to RxGalleryFinal's subscriber.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

public class MediaActivity extends Activity {
    static final String EXTRA_VIDEO = "rxgalleryfinal.video";
    static final String EXTRA_MAX = "rxgalleryfinal.max";
    static final String EXTRA_GLIDE = "rxgalleryfinal.glide";
    static final String EXTRA_SELECTED = "rxgalleryfinal.selected";
    private static final List<String> IMAGE_EXT = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    private static final List<String> VIDEO_EXT = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov");

    private final List<String> media = new ArrayList<>();
    private final List<String> chosen = new ArrayList<>();
    private int max;
    private boolean glide;
    private TextView confirm;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean video = getIntent().getBooleanExtra(EXTRA_VIDEO, false);
        max = Math.max(1, getIntent().getIntExtra(EXTRA_MAX, 9));
        glide = getIntent().getBooleanExtra(EXTRA_GLIDE, false);
        media.addAll(listMedia(video));
        ArrayList<String> pre = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        if (pre != null) {
            for (String p : pre) {
                if (!media.contains(p)) {
                    media.add(0, p);
                }
                if (chosen.size() < max) {
                    chosen.add(p);
                }
            }
        }

        TextView cancel = barText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = barText(video ? "视频" : "图片");
        confirm = barText("");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxGalleryFinal.deliver(new ArrayList<>(chosen));
                finish();
            }
        });
        LinearLayout bar = new LinearLayout(this);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);

        final GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return media.size();
            }

            @Override
            public Object getItem(int position) {
                return media.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return cell(position, convertView, parent);
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(media.get(position));
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateConfirm();
    }

    private TextView barText(String text) {
        TextView t = new TextView(this);
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    private View cell(int position, View convertView, ViewGroup parent) {
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            cell = new FrameLayout(this);
            int side = parent.getWidth() > 0 ? parent.getWidth() / 3 : (int) (110 * getResources().getDisplayMetrics().density);
            cell.setLayoutParams(new AdapterView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            CheckBox box = new CheckBox(this);
            box.setClickable(false);
            box.setFocusable(false);
            cell.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        String path = media.get(position);
        ImageView image = (ImageView) cell.getChildAt(0);
        // Only Glide draws thumbnails in this stub, so with no loader set the cells stay blank;
        // RxGalleryFinal itself also draws them through its other loader types.
        if (glide) {
            Glide.with(this).load(new File(path)).centerCrop().into(image);
        }
        ((CheckBox) cell.getChildAt(1)).setChecked(chosen.contains(path));
        return cell;
    }

    private void toggle(String path) {
        if (chosen.contains(path)) {
            chosen.remove(path);
        } else if (chosen.size() >= max) {
            Toast.makeText(this, "你最多只能选择" + max + "个", Toast.LENGTH_SHORT).show();
            return;
        } else {
            chosen.add(path);
        }
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        confirm.setText("确定(" + chosen.size() + "/" + max + ")");
        confirm.setEnabled(!chosen.isEmpty());
    }

    /** Paths of the device's images or videos, newest first. */
    private List<String> listMedia(boolean video) {
        LinkedHashSet<String> out = new LinkedHashSet<>();
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor c = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String p = c.getString(0);
                if (p != null) {
                    out.add(p);
                }
            }
        } catch (RuntimeException e) {
            // no media provider here: the folders below still count
        }
        List<File> files = new ArrayList<>();
        // This stub also scans the public DCIM and Pictures or Movies folders, three levels deep,
        // for files with a known extension. This lets media show where no media provider answers.
        // RxGalleryFinal builds its grid from the MediaStore query alone.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), video, files, 3);
        collect(Environment.getExternalStoragePublicDirectory(
                video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES), video, files, 3);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File f : files) {
            out.add(f.getAbsolutePath());
        }
        return new ArrayList<>(out);
    }

    private static void collect(File dir, boolean video, List<File> into, int depth) {
        File[] list = dir == null ? null : dir.listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            if (f.isDirectory() && depth > 0) {
                collect(f, video, into, depth - 1);
            } else if (f.isFile()) {
                String name = f.getName();
                String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
                if ((video ? VIDEO_EXT : IMAGE_EXT).contains(ext)) {
                    into.add(f);
                }
            }
        }
    }
}
