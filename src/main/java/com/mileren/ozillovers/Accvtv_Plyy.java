/*
 * Shows one picture chosen by the starting intent and offers to set it as wallpaper, save it to
 * the gallery or share it. onCreate decodes the picture from the asset folder picked by the val
 * extra and keeps its Bitmap, which every action then reads. btnClickME toggles btnMileRen,
 * btnSave and btnShare through btnsShown, and tapping the picture hides them too. Save and share
 * need storage permission: without it they note the action in pendingAction and ask, and
 * onRequestPermissionsResult runs it once granted. A banner ad view lives from onCreate to
 * onDestroy.
 */
package com.mileren.ozillovers;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.IOException;
import java.io.InputStream;

public class Accvtv_Plyy extends AppCompatActivity {

    Button btnMileRen,btnSave,btnShare,btnClickME;
    ImageView imageView;
    /**
     * imWlp and Val come from the img and val extras: Val picks the asset folder and imWlp the
     * picture number inside it.
     */
    int imWlp;
    int Val;
    Animation animation, Anim_btn1f, Anim_btn2f,Anim_btn3f,btnclc,Anim_btn11f, Anim_btn22f,Anim_btn33f;
    /**
     * Action waiting on the permission answer: 0 none yet, 1 save, 2 share.
     */
    int pendingAction = 0;
    /**
     * 1 while the three action buttons are shown, 0 while hidden; only clickMe and imgclc change
     * it.
     */
    int btnsShown = 0;
    /**
     * Request code sent with the permission request and matched in onRequestPermissionsResult.
     */
    private int STORAGE_PERMISSION_CODE = 1;
    /**
     * Taken from the shown picture in onCreate; it stays null if the asset could not be opened.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accvtv__plyy);

        // banner FB Ad
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // adView is created here and destroyed in onDestroy, so the two stay paired.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();


        imageView  = findViewById(R.id.img_view);
        btnMileRen = findViewById(R.id.btnMileRen);
        btnSave = findViewById(R.id.btnSave);
        btnShare = findViewById(R.id.btnShare);
        btnClickME = findViewById(R.id.btnClickME);

        Intent intent = getIntent();
        // getExtras must not be null, so the starting intent has to carry extras; a missing key
        // reads as 0.
        imWlp = intent.getExtras().getInt("img");
        Val = intent.getExtras().getInt("val");
try {
    InputStream ims = null;
    // Example: Val 2 with img 20 opens two/mo20.jpg; Val 1 to 5 map to folders one to five.
    if (Val == 1) {
        ims = getAssets().open("one/mo" + imWlp + ".jpg");
    } else if (Val == 2) {
        ims = getAssets().open("two/mo" + imWlp + ".jpg");
    } else if (Val == 3) {
        ims = getAssets().open("three/mo" + imWlp + ".jpg");
    } else if (Val == 4) {
        ims = getAssets().open("four/mo" + imWlp + ".jpg");
    } else if (Val == 5) {
        ims = getAssets().open("five/mo" + imWlp + ".jpg");
    }
    Drawable d = Drawable.createFromStream(ims, null);

    imageView.setImageDrawable(d);
    // Keeping the Bitmap lets the later actions use it without decoding again; a JPEG stream
    // decodes to a BitmapDrawable, so the cast holds.
    bitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
    ims.close();

} catch (IOException e) {
    e.printStackTrace();
}
        
        // load button animation
        animation = AnimationUtils.loadAnimation(this,R.anim.animm_btn);
        // Anim_btn1f to Anim_btn3f play as the buttons appear, Anim_btn11f to Anim_btn33f as they
        // disappear, one per button; btnclc plays on each action tap.
        Anim_btn1f = AnimationUtils.loadAnimation(this,R.anim.popu_btn1);
        Anim_btn2f = AnimationUtils.loadAnimation(this,R.anim.popu_btn2);
        Anim_btn3f = AnimationUtils.loadAnimation(this,R.anim.popu_btn3);
        Anim_btn11f = AnimationUtils.loadAnimation(this,R.anim.popu_btn111);
        Anim_btn22f = AnimationUtils.loadAnimation(this,R.anim.popu_btn222);
        Anim_btn33f = AnimationUtils.loadAnimation(this,R.anim.popu_btn333);
        btnclc = AnimationUtils.loadAnimation(this,R.anim.clickc_btnn);


    }

    public  void setWallpap(android.view.View view) {
        view.startAnimation(btnclc);
        WallpaperManager wp = WallpaperManager.getInstance(getApplicationContext());
        try {
            // Replaces the system wallpaper with bitmap; the success toast is reached only if no
            // IOException is thrown.
            wp.setBitmap(bitmap);
            Toast.makeText(this, "Wallpaper Success...", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // on Click ME button: show or hide the action buttons
    public void clickMe(android.view.View view){
        view.startAnimation(animation);
        // btnsShown only takes 0 and 1, so each tap flips between showing the buttons with a -
        // label and hiding them with a + label.
        if (btnsShown == 0)
        {
            btnClickME.setText("-");
            btnMileRen.setVisibility(android.view.View.VISIBLE);
            btnSave.setVisibility(android.view.View.VISIBLE);
            btnShare.setVisibility(android.view.View.VISIBLE);
            btnMileRen.startAnimation(Anim_btn1f);
            btnSave.startAnimation(Anim_btn2f);
            btnShare.startAnimation(Anim_btn3f);
            btnsShown = 1;
        }
        else if (btnsShown == 1)
        {
            btnClickME.setText("+");
            btnMileRen.startAnimation(Anim_btn11f);
            btnSave.startAnimation(Anim_btn22f);
            btnShare.startAnimation(Anim_btn33f);
            btnsShown = 0;
            btnMileRen.setVisibility(android.view.View.INVISIBLE);
            btnSave.setVisibility(android.view.View.INVISIBLE);
            btnShare.setVisibility(android.view.View.INVISIBLE);
        }
    }


// Save & Share
    // save img
    public void saveImg(android.view.View view) {
        view.startAnimation(btnclc);
    int granted = ContextCompat.checkSelfPermission(this,android.Manifest.permission.READ_EXTERNAL_STORAGE);
    // When not granted, pendingAction 1 lets the permission callback run the save once access is
    // given.
    if (granted == PackageManager.PERMISSION_GRANTED){
        SaveImgOK();
    }
    else {
        pendingAction = 1;
        RequestPermission();
    }
}
    public void  SaveImgOK (){
        // Each call adds a new entry to the device image store titled with the app name, so
        // repeated saves create duplicates.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(),
                bitmap,getResources().getString(R.string.app_name),
                "football wallpaper");
        // insertImage gives null when the picture could not be inserted, as when bitmap is null.
        if (path == null) return;
        Toast.makeText(this, "Wallpaper saved into Gallery", Toast.LENGTH_SHORT).show();

    }


    // Share img
    public  void ShreImg(android.view.View view) {
        view.startAnimation(btnclc);
        int granted = ContextCompat.checkSelfPermission(this,android.Manifest.permission.READ_EXTERNAL_STORAGE);

        // When not granted, pendingAction 2 lets the permission callback run the share once access
        // is given.
        if (granted == PackageManager.PERMISSION_GRANTED){
            ShareImgOK();
        }
        else {
            pendingAction = 2;
            RequestPermission();
        }
    }

    public  void  ShareImgOK (){

        // Sharing also inserts bitmap into the image store, leaving a new gallery entry titled
        // title each time; its content URI is what gets sent.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(),
                bitmap,"title", null);
        if (path == null) return;
        Uri uri=Uri.parse(path);

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/jpg");
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

// Permission method
    private void RequestPermission() {
        // True after an earlier denial that did not block further prompts; the dialog then
        // explains the need before asking again.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,android.Manifest.permission.READ_EXTERNAL_STORAGE)){
            new AlertDialog.Builder(this)
                    .setTitle("Permission Needed")
                    .setMessage("This Permission is Needed to save The image into your Phone")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ActivityCompat.requestPermissions(Accvtv_Plyy.this,
                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},STORAGE_PERMISSION_CODE);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Cancel sends no request, so no result callback comes and
                            // pendingAction keeps its value until the next Save or Share tap sets
                            // it.
                            dialogInterface.dismiss();
                        }
                    })
                    .create().show();


        }
        else {
            // Otherwise the request goes straight to the system; the answer arrives in
            // onRequestPermissionsResult with STORAGE_PERMISSION_CODE.
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    STORAGE_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == STORAGE_PERMISSION_CODE){
            // An empty grantResults, as when the request is cancelled, counts as denied; any
            // pendingAction other than 1 runs share.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Toast.makeText(this, "Permission ACCEPTED", Toast.LENGTH_SHORT).show();
                // Example: Share tapped without access sets pendingAction 2, so a grant here runs
                // ShareImgOK.
                if (pendingAction == 1){
                    SaveImgOK();
                }
                else {
                    ShareImgOK();
                }
            }
            else {
                Toast.makeText(this, "Permission DENIED", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // tapping the image hides the action buttons if they are shown
public void imgclc(android.view.View view){
    // Same hide steps as the second branch of clickMe; change both together so the label,
    // animations and btnsShown agree.
    if (btnsShown == 1)
    {
        btnClickME.setText("+");
        btnMileRen.startAnimation(Anim_btn11f);
        btnSave.startAnimation(Anim_btn22f);
        btnShare.startAnimation(Anim_btn33f);
        btnsShown = 0;
        btnMileRen.setVisibility(android.view.View.INVISIBLE);
        btnSave.setVisibility(android.view.View.INVISIBLE);
        btnShare.setVisibility(android.view.View.INVISIBLE);
    }
}
    private AdView adView;

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before super.onDestroy, releasing the banner with the activity.
        adView.destroy();
        super.onDestroy();
    }

    }
