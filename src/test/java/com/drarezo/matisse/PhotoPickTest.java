package com.drarezo.matisse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.serviceno.Services;
import com.drarezo.session.Alice;
import com.drarezo.session.adapter.ChatHorizontalPhotoAdapter;
import com.google.gson.JsonObject;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/** The chat's photo strip lists the device's pictures; one ticked and sent reaches the peer, as does one picked in the album. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Services.App.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class PhotoPickTest {

    /** The device's media store (its "files" table), as the system's media provider answers. */
    public static class Media extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT, _size INTEGER,"
                    + " date_added INTEGER, date_modified INTEGER, mime_type TEXT, media_type INTEGER, duration INTEGER,"
                    + " orientation INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String id = uri.getLastPathSegment();
            if (id != null && id.matches("\\d+")) {
                selection = "_id=" + id;
                args = null;
            }
            Cursor cursor = db.query("files", projection, selection, args, null, null, sortOrder);
            cursor.setExtras(new Bundle());
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, values)));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Before
    public void newInstall() {
        com.drarezo.start.Shell.newInstall();
    }

    @Test
    public void photoTickedInTheChatReachesThePeer() throws Exception {
        devicePhoto(120, 80);
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = chatWithBob();
            tickTheOnlyPhoto(chat);
            chat.findViewById(R.id.send_photo).performClick();
            JsonObject body = pictureSentTo(bob);
            assertEquals(120, body.get("width").getAsInt());
            assertEquals(80, body.get("height").getAsInt());

            // the strip's "album": the system's picker, where the user picks the same photo
            chat.findViewById(R.id.open_gallery).performClick();
            Intent gallery = Services.started(chat);
            Activity matisse = AppRun.show(gallery);
            Intent system = shadowOf(matisse).getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
            shadowOf(matisse).receiveResult(system, Activity.RESULT_OK,
                    new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)));
            assertTrue(matisse.isFinishing());
            shadowOf(chat).receiveResult(gallery, shadowOf(matisse).getResultCode(), shadowOf(matisse).getResultIntent());
            assertEquals(120, pictureSentTo(bob).get("width").getAsInt());
        }
    }

    @Test
    public void aLargePhotoIsSentAtMost1920PixelsOnItsLongerSide() throws Exception {
        devicePhoto(3000, 2000);
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity chat = chatWithBob();
            tickTheOnlyPhoto(chat);
            chat.findViewById(R.id.send_photo).performClick();
            JsonObject body = pictureSentTo(bob);
            assertEquals(1920, body.get("width").getAsInt());
            assertEquals(1280, body.get("height").getAsInt());
        }
    }

    /** A photo of that size taken with the device's camera, in its media store; the app may read the storage. */
    public static void devicePhoto(int width, int height) throws Exception {
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/IMG_0001.png");
        assertTrue(photo.getParentFile().mkdirs() || photo.getParentFile().isDirectory());
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Files.FileColumns.DISPLAY_NAME, photo.getName());
        row.put(MediaStore.Files.FileColumns.DATA, photo.getPath());
        row.put(MediaStore.Files.FileColumns.SIZE, photo.length());
        row.put(MediaStore.Files.FileColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        row.put(MediaStore.Files.FileColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        row.put(MediaStore.Files.FileColumns.MIME_TYPE, "image/png");
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Files.getContentUri("external"), row);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Alice signed in, in her chat with Bob. */
    public static Activity chatWithBob() throws Exception {
        Alice.signIn();
        return Alice.chatWith("bob");
    }

    /** The chat's "picture" button opens the strip of the device's latest pictures; the photo is ticked. */
    public static void tickTheOnlyPhoto(Activity chat) throws Exception {
        chat.findViewById(R.id.chat_bottom_img_btn).performClick();
        RecyclerView strip = chat.findViewById(R.id.photo_recycler_view);
        assertTrue("the photo is listed", AppRun.waitFor(30000, () -> {
            strip.measure(0, 0);
            strip.layout(0, 0, 1080, 300);
            return strip.getAdapter() != null && strip.getAdapter().getItemCount() == 1 && strip.getChildCount() == 1;
        }));
        CheckBox tick = ((ChatHorizontalPhotoAdapter.ViewHolder) strip.getChildViewHolder(strip.getChildAt(0))).checkBox;
        tick.performClick();
        AppRun.waitFor(100, () -> false);
    }

    /** The body of the picture message (subtype 8) that Bob gets; its file is on the file server. */
    public static JsonObject pictureSentTo(ImPeer bob) throws Exception {
        JsonObject[] message = new JsonObject[1];
        assertTrue("bob gets the picture's message", AppRun.waitFor(30000, () -> {
            try {
                message[0] = bob.next("msg", 50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return message[0] != null;
        }));
        JsonObject sent = message[0].getAsJsonObject("data").getAsJsonArray("msgs").get(0).getAsJsonObject();
        assertEquals(8, sent.get("subType").getAsInt());
        JsonObject body = sent.get("body").isJsonObject() ? sent.getAsJsonObject("body")
                : com.google.gson.JsonParser.parseString(sent.get("body").getAsString()).getAsJsonObject();
        assertTrue(StandIns.shared().files().get(body.get("fileKey").getAsString()).bytes.length > 0);
        return body;
    }
}
