/*
 * Writes the avatar bitmap from the image loader to avatar.png in the folder given to
 * saveUserAndImages, as a PNG at quality 100.
 */
package com.app.api.request;

import android.graphics.Bitmap;

import com.app.api.ResultCallback;

import java.io.File;
import java.io.FileOutputStream;

class AvatarSaveCallback extends ResultCallback<Bitmap> {
    private final String directory;
    final AccountManager service;

    AvatarSaveCallback(AccountManager service, String directory) {
        this.service = service;
        this.directory = directory;
    }

    @Override
    public void onResult(Bitmap bitmap) {
        try{
            String filename = directory + "/avatar.png";
            File file = new File(filename);
            // Only overwrites a file that already exists; if avatar.png is absent, nothing is
            // written.
            if(file.exists()){
                FileOutputStream fOut = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                if (fOut != null) {
                    fOut.flush();
                    fOut.close();
                }
            }
        }catch (Exception e){
            // Any failure, including a null bitmap, is printed and not passed on.
            e.printStackTrace();
        }
    }
}
