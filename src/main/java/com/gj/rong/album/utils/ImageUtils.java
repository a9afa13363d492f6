package com.gj.rong.album.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import com.gj.basemodule.select_photo.model.ImageFolderBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片工具类
 *
 */
public class ImageUtils {


    /**
     * 获取图片文件夹数据
     */
    public static void loadImageFolders(final Activity activity, final Handler handler, final int MSG_LOAD_ALBUM) {
        // 扫描图片
        new Thread(new Runnable() {
            // Runs on a new thread. The result arrives through handler as a Message with what =
            // MSG_LOAD_ALBUM and obj = List<ImageFolderBean>. If the query throws, the folders
            // gathered so far (usually none) are sent all the same.
            @Override
            public void run() {
                List<ImageFolderBean> list = new ArrayList<ImageFolderBean>();
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = activity.getContentResolver();
                // From Android 10 the media provider rejects a GROUP BY put into the selection and
                // the COUNT(1) column: there every image is queried and the rows are merged by
                // bucket_id below.
                boolean groupInCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
                // 通过选择条件拼接出按 bucket_id 分组的查询
                String selection = groupInCode ? null : "0==0) GROUP BY (bucket_id";
                // The selection above relies on the resolver wrapping it in parentheses, giving
                // WHERE (0==0) GROUP BY (bucket_id). That yields one row per folder.
                String orderBy = MediaStore.Images.Media.DATE_MODIFIED;
                // COUNT(1) AS count gives the number of images in each folder, read back through
                // the "count" alias. _ID and DATA come from one row of each group and serve as the
                // folder cover.
                String[] projections = {
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        "COUNT(1) AS count"
                };
                if (groupInCode) {
                    projections = Arrays.copyOf(projections, projections.length - 1);
                }
                Cursor mCursor = null;
                try {
                    mCursor = mContentResolver.query(mImageUri, projections,
                            selection, null, orderBy);
                    // An empty cursor skips the loop, but an empty list is still sent.
                    if (mCursor != null && mCursor.moveToFirst()) {
                        int dataIndex = mCursor
                                .getColumnIndex(MediaStore.Images.Media.DATA);
                        int image_idIndex = mCursor
                                .getColumnIndex(MediaStore.Images.Media._ID);
                        int bucket_nameIndex = mCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                        int countIndex = mCursor.getColumnIndex("count");
                        int bucket_idIndex = mCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                        Map<String, ImageFolderBean> folders = new HashMap<>();
                        do {
                            ImageFolderBean folderBean = new ImageFolderBean();
                            //获取缩略图
                            String thumbnailsPath = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            folderBean.thumbnailsPath = thumbnailsPath;
                            //辅助完善pojo
                            folderBean.path = mCursor.getString(dataIndex);
                            folderBean._id = mCursor.getInt(image_idIndex);
                            folderBean.pisNum = countIndex < 0 ? 1 : mCursor.getInt(countIndex);
                            // Without GROUP BY a folder comes once per image: the newer row takes
                            // over as the cover and adds up the count.
                            ImageFolderBean older = folders.put(mCursor.getString(bucket_idIndex), folderBean);
                            if (older != null) {
                                folderBean.pisNum += older.pisNum;
                                list.remove(older);
                            }
                            String fileName = mCursor.getString(bucket_nameIndex);
                            folderBean.fileName = fileName;
                            //跳过名称包含在外部存储根路径中的目录
                            String path = Environment.getExternalStorageDirectory().getPath();
                            // Skips any folder whose display name is a substring of the storage
                            // root path. For example, with root "/storage/emulated/0", folders
                            // named "0" or "emulated" are left out, and so are images with no
                            // folder name, such as those in the storage root itself.
                            if (fileName != null && !path.contains(fileName)) {
                                // Inserting at index 0 reverses the DATE_MODIFIED ascending order,
                                // so the last row returned ends up first.
                                list.add(0, folderBean);
                            }
                        } while (mCursor.moveToNext());
                    }
                    // Sent from the worker thread; the handler delivers it on its own looper.
                    Message m = new Message();
                    m.what = MSG_LOAD_ALBUM;
                    m.obj = list;
                    handler.sendMessage(m);

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(handler.obtainMessage(MSG_LOAD_ALBUM, list));
                } finally {
                    // The cursor is closed on both the success path and the failure path.
                    if (mCursor != null) mCursor.close();
                }
            }
        }).start();
    }

    /**
     * 查询文件夹中的所有图片
     */
    public static void loadGalleryPictures(final Context context, final String galleryPath, final Handler mHandler, final int type) {
        // Runs on a new thread and replies through mHandler with what = type and obj =
        // List<ImageFolderBean>. If the query throws, the pictures gathered so far (usually
        // none) are sent all the same.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ImageFolderBean> list = new ArrayList<>();
                String[] projections = {
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DATA
                };
                String selection = MediaStore.Images.Media.DATA + " like ?";
                // "/%" matches files at any depth under galleryPath. For example, "/sdcard/DCIM"
                // matches "/sdcard/DCIM/a.jpg" and "/sdcard/DCIM/x/b.jpg" but not
                // "/sdcard/DCIM2/c.jpg". A % or _ inside galleryPath also acts as a LIKE wildcard.
                String[] selectionArgs = {galleryPath + "/%"};
                Log.i("queryGalleryPicture", "galleryPath:" + galleryPath);
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projections, selection,
                            selectionArgs, null);
                    // No matching rows means an empty list is still sent.
                    if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                        do {
                            int dataColumn = cursor
                                    .getColumnIndex(MediaStore.Images.Media.DATA);
                            String path = cursor.getString(dataColumn);
                            int imageColum = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                            int image_id = cursor.getInt(imageColum);
                            ImageFolderBean folderBean = new ImageFolderBean();
                            //获取缩略图
                            String thumbnailsPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            folderBean.thumbnailsPath = thumbnailsPath;
                            //辅助完善pojo
                            folderBean.path = path;
                            folderBean._id = image_id;
                            // Content URI built from the row id; for example, id 42 gives
                            // EXTERNAL_CONTENT_URI + "/42".
                            folderBean.uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image_id + "");
                            // No sort order is passed, so inserting at 0 reverses whatever order
                            // the provider returns.
                            list.add(0, folderBean);
                        } while (cursor.moveToNext());
                    }
                    Message m = new Message();
                    m.what = type;
                    m.obj = list;
                    mHandler.sendMessage(m);

                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendMessage(mHandler.obtainMessage(type, list));
                } finally {
                    if (cursor != null) cursor.close();
                }
            }
        }).start();
    }
}
