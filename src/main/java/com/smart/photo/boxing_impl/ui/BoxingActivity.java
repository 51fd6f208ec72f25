/*
 * Lets the user pick from the system media store, showing file paths in a grid that may start with
 * a camera tile. onCreate reads the config and any preselected items, then loads paths once
 * storage read permission is available. A tap toggles an image up to MAX_COUNT, returns a single
 * video at once, or launches the camera. The tap handler, the adapter's badges and the Ok label
 * all share mSelected, and every exit with a result returns it under Boxing.EXTRA_RESULT.
 */
package com.smart.photo.boxing_impl.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.smart.photo.R;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing.model.entity.impl.ImageMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从系统媒体库选择图片（多选，可拍照）或视频（单选），选中的项放在结果Intent中返回
 */
public class BoxingActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Cap on selected images, checked for grid taps and before the camera opens; video mode never
     * reaches it because it keeps only one item.
     */
    private static final int MAX_COUNT = 6;
    private static final int REQUEST_CAMERA = 1;
    private BoxingConfig mConfig;
    private boolean isVideo;
    private boolean hasCamera;
    private List<String> mPaths = new ArrayList<>();//媒体库中的文件
    /**
     * Selection in tap order, first filled with any preselected items from the launching Intent,
     * so those count toward MAX_COUNT.
     */
    private ArrayList<BaseMedia> mSelected = new ArrayList<>();
    private BaseAdapter mAdapter;
    private TextView mOk;
    private Uri mCameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxing);
        mConfig = (BoxingConfig) getIntent().getSerializableExtra(Boxing.EXTRA_CONFIG);
        List<BaseMedia> selected = (List<BaseMedia>) getIntent().getSerializableExtra(Boxing.EXTRA_SELECTED_MEDIA);
        if (selected != null) {
            mSelected.addAll(selected);
        }
        isVideo = mConfig.getMode() == BoxingConfig.Mode.VIDEO;
        // When true, grid position 0 is the camera tile and each path sits one position later;
        // onItemClick and the adapter both apply that offset.
        hasCamera = !isVideo && mConfig.getCameraRes() != 0;
        ((TextView) findViewById(R.id.boxing_title)).setText(isVideo ? "选择视频" : "选择图片");
        findViewById(R.id.boxing_back).setOnClickListener(this);
        mOk = findViewById(R.id.boxing_ok);
        mOk.setOnClickListener(this);
        mOk.setVisibility(isVideo ? View.GONE : View.VISIBLE);
        updateOk();
        GridView grid = findViewById(R.id.boxing_grid);
        grid.setAdapter(mAdapter = new MediaAdapter());
        grid.setOnItemClickListener(this);
        // From API 23, reading storage is a runtime permission. Until it is granted the grid stays
        // empty, and a denial only shows a toast.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        } else {
            loadMedia();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only one permission was requested, so the first result decides; an empty result array
        // counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadMedia();
        } else {
            Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadMedia() {
        // GIFs are filtered out only in image mode without needGif, by keeping only rows whose
        // MIME type is not image/gif.
        boolean noGif = !isVideo && !mConfig.isNeedGif();
        // Only the DATA column is read, ordered by newest modification first, so recent files
        // appear at the top of the grid.
        Cursor cursor = getContentResolver().query(isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, noGif ? MediaStore.MediaColumns.MIME_TYPE + "!=?" : null,
                noGif ? new String[]{"image/gif"} : null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mPaths.add(cursor.getString(0));
            }
            cursor.close();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (hasCamera && position == 0) {
            openCamera();
            return;
        }
        // With the camera tile shown, grid position 3 maps to mPaths index 2.
        String path = mPaths.get(hasCamera ? position - 1 : position);
        if (isVideo) {
            // Video mode replaces any earlier selection and returns at once, which is why its Ok
            // button is hidden.
            mSelected.clear();
            mSelected.add(new BaseMedia(path));
            finishWithResult();
            return;
        }
        // A tap on a selected path removes it. An unselected path is added only while the count is
        // below MAX_COUNT, so with 6 chosen a seventh tap only shows a toast.
        BaseMedia media = find(path);
        if (media != null) {
            mSelected.remove(media);
        } else if (mSelected.size() >= MAX_COUNT) {
            Toast.makeText(this, "最多选择" + MAX_COUNT + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            mSelected.add(new ImageMedia(path));
        }
        // The grid is redrawn because removing one item renumbers the badges of every later item.
        mAdapter.notifyDataSetChanged();
        updateOk();
    }

    /**
     * 系统相机拍照，照片先在媒体库中占位
     */
    private void openCamera() {
        // Checked here because the captured photo is later added without another check, which
        // keeps the count within MAX_COUNT.
        if (mSelected.size() >= MAX_COUNT) {
            Toast.makeText(this, "最多选择" + MAX_COUNT + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri), REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            // Without a camera app, the unused placeholder row is removed from the media store.
            getContentResolver().delete(mCameraUri, null, null);
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA || mCameraUri == null) {
            return;
        }
        if (resultCode != RESULT_OK) {
            // A cancelled capture leaves the placeholder empty, so it is deleted.
            getContentResolver().delete(mCameraUri, null, null);
            return;
        }
        Cursor cursor = getContentResolver().query(mCameraUri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The photo's path is read back from the placeholder row and added, and the picker
                // then returns at once with everything chosen so far.
                mSelected.add(new ImageMedia(cursor.getString(0)));
            }
            cursor.close();
        }
        finishWithResult();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.boxing_ok) {
            finishWithResult();
        } else {
            finish();
        }
    }

    /**
     * Matches by path string, because BaseMedia does not override equals and each selection is a
     * separate object.
     */
    private BaseMedia find(String path) {
        for (BaseMedia media : mSelected) {
            if (path.equals(media.getPath())) {
                return media;
            }
        }
        return null;
    }

    private void updateOk() {
        mOk.setText("完成(" + mSelected.size() + "/" + MAX_COUNT + ")");
    }

    private void finishWithResult() {
        // Uses the extra key that Boxing.getResult reads; the other exits set no result.
        setResult(RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, mSelected));
        finish();
    }

    private class MediaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return hasCamera ? mPaths.size() + 1 : mPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_boxing_media, parent, false);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 3));
            ImageView img = view.findViewById(R.id.boxing_item_img);
            TextView check = view.findViewById(R.id.boxing_item_check);
            if (hasCamera && position == 0) {
                // A recycled cell may still hold a Glide load for a photo, so the load is cleared
                // before the camera icon is shown.
                Glide.with(BoxingActivity.this).clear(img);
                img.setScaleType(ImageView.ScaleType.CENTER);
                img.setImageResource(mConfig.getCameraRes());
                check.setVisibility(View.GONE);
                return view;
            }
            String path = mPaths.get(hasCamera ? position - 1 : position);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(BoxingActivity.this).load(new File(path)).into(img);
            BaseMedia media = find(path);
            check.setVisibility(isVideo ? View.GONE : View.VISIBLE);
            // The badge shows the item's 1-based place in the selection, so the third picked image
            // shows 3; unselected cells show no text.
            check.setText(media != null ? String.valueOf(mSelected.indexOf(media) + 1) : "");
            check.setBackgroundColor(media != null ? 0xFF1E88E5 : 0x66000000);
            return view;
        }
    }
}
