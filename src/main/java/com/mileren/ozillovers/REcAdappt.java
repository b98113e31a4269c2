/*
 * Fills a RecyclerView from a list of JouFootbal rows, each of which names its own view type: type
 * 1 rows show a picture decoded from the row's stream, and type 2 rows host a native ad that is
 * requested on every bind and drawn by inflateAd once it loads. Tapping a picture starts an
 * activity chosen by the row's position and by Val, then calls countForInterstitial. Its tap
 * counter lives in the GlobbVrbl application object, and its interstitial is created in
 * onCreateViewHolder, so a holder must exist before any tap. Each bind ends with a slide animation
 * whose direction compares the position with the previous bind.
 */
package com.mileren.ozillovers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class REcAdappt extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Used to build intents, start activities, create ad objects and inflate ad views, and cast
     * through getApplicationContext to reach GlobbVrbl.
     */
    private Context context;

    /**
     * Position of the last bound row, shared by all holders; a bind at a larger position slides in
     * from below, any other from above.
     */
    private int prevPosition = 0;

    /**
     * Backing rows: the list size is the item count, and each row's getViewType picks the holder
     * kind, so a row must report 1 or 2 to get a holder.
     */
    private List<JouFootbal> Player_list;

    /**
     * Picks where a picture tap leads: for 1 to 5 it is copied into the "val" extra, and at
     * position 18 it picks Accvtv_2 to Accvtv_5, or the store page for 5.
     */
    private int Val;
    /**
     * Holds only the ad view from the latest inflateAd call; each call overwrites it.
     */
    private LinearLayout adView;
    /**
     * Application object holding the tap counter; assigned in onCreateViewHolder, so it is null
     * until the first holder is created.
     */
    private GlobbVrbl globl;
    private InterstitialAd interstitialAdFb;



    //VIEW HOLDER MAIN
    protected class MenuItemViewHolder_main extends RecyclerView.ViewHolder {

        ImageView img_player;


        public MenuItemViewHolder_main(@NonNull View itemView) {
            super(itemView);
            img_player=itemView.findViewById(R.id.img_crist);

        }
    }

    //NATIVE AD MAIN
    public class ViewHolderNative_main extends RecyclerView.ViewHolder
    {
        NativeAdLayout nativeAdLayout;

        public ViewHolderNative_main(@NonNull View itemView) {
            super(itemView);

            nativeAdLayout = itemView.findViewById(R.id.native_ad_container);
        }
    }




    public REcAdappt(Context contex, List<JouFootbal> Player_list, int val) {

        this.context = contex;

        this.Player_list = Player_list;
        this.Val = val;
    }


    @NonNull

    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        RecyclerView.ViewHolder holder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());


        // Type 1 gets the picture row layout and type 2 the native ad container; any other type
        // leaves holder null.
        switch (viewType) {

            case 1: {

                view = inflater.inflate(R.layout.ittm_recc, parent, false);
                holder = new MenuItemViewHolder_main(view);


            }
            break;

            case 2: {



                viewNative_ads = inflater.inflate(R.layout.native_layout, parent, false);
                holder = new ViewHolderNative_main(viewNative_ads);


            }
            break;

        }

        // Every holder creation replaces interstitialAdFb with a fresh instance and starts loading
        // it. showInterstitial() uses whichever instance was created last.
        globl = ((GlobbVrbl) context.getApplicationContext());
        interstitialAdFb = new InterstitialAd(context, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAdFb.loadAd();
        return holder;
    }

    View viewNative_ads;

    // Shows the interstitial on every second call
    public void countForInterstitial() {


        if (globl.getNbCount() == 0) {
            globl.setNbCount(1);
        } else {
            globl.setNbCount(globl.getNbCount() + 1);

            if (globl.getNbCount() == 2)
            {
                showInterstitial();
                globl.setNbCount(0);
            }

        }

    }

    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        final int mRow = holder.getAdapterPosition();
        final JouFootbal row = Player_list.get(mRow);


        switch (holder.getItemViewType()){

            case 1 : {

                MenuItemViewHolder_main menuItemViewHolder_1= (MenuItemViewHolder_main) holder;

                InputStream img = Player_list.get(position).getImg_p();
                // A bind reads the row's one stream to its end; reset() lets a row scrolled back
                // into view read its picture again.
                try { img.reset(); } catch (IOException e) { e.printStackTrace(); }
                // The picture is decoded from the stream on the main thread during every bind,
                // with no source name given.
                Drawable drawable = Drawable.createFromStream(img, null);

                menuItemViewHolder_1.img_player.setImageDrawable(drawable);

                menuItemViewHolder_1.img_player.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {

                        // Every position except 18 opens the player screen; the position used here
                        // is the one captured when this row was bound.
                        if (position != 18)
                        {
                            Intent ii=new Intent(context,Accvtv_Plyy.class);

                            // Each Val from 1 to 5 sends the row's getImgnbr as "img" and Val
                            // itself as "val"; any other Val starts Accvtv_Plyy with no extras.
                            switch (Val)
                            {

                                case 1:

                                    ii.putExtra("img",Player_list.get(position).getImgnbr());
                                    ii.putExtra("val",1);

                                    break;
                                case 2:

                                    ii.putExtra("img",Player_list.get(position).getImgnbr());
                                    ii.putExtra("val",2);

                                    break;
                                case 3:


                                    ii.putExtra("img",Player_list.get(position).getImgnbr());
                                    ii.putExtra("val",3);

                                    break;

                                case 4:


                                    ii.putExtra("img",Player_list.get(position).getImgnbr());
                                    ii.putExtra("val",4);

                                    break;
                                case 5:


                                    ii.putExtra("img",Player_list.get(position).getImgnbr());
                                    ii.putExtra("val",5);

                                    break;
                            }

                            context.startActivity(ii);
                            // The interstitial count runs after the new screen has been requested,
                            // so a shown interstitial comes on top of that launch.
                            countForInterstitial();
                        }
                        else
                        {

                            // At position 18, a Val outside 1 to 5 matches no branch, so the tap
                            // does nothing.
                            if (Val == 1)
                            {
                                Intent intent=new Intent(context,Accvtv_2.class);
                                context.startActivity(intent);
                                countForInterstitial();
                            }
                            else if (Val == 2)
                            {
                                Intent intent=new Intent(context,Accvtv_3.class);
                                context.startActivity(intent);
                                countForInterstitial();
                            }
                            else if (Val == 3)
                            {
                                Intent intent=new Intent(context,Accvtv_4.class);
                                context.startActivity(intent);
                                countForInterstitial();
                            }
                            else if (Val == 4)
                            {
                                Intent intent=new Intent(context,Accvtv_5.class);
                                context.startActivity(intent);
                                countForInterstitial();

                            }
                            else if (Val == 5) {

                                // This branch never calls countForInterstitial(), so opening the store page
                                // does not count toward the interstitial.
                                final String appPackageName = context.getPackageName();

                                try {


                                    // The market: link needs an app that handles store links; if
                                    // none is installed, startActivity throws
                                    // ActivityNotFoundException and the web URL below is opened
                                    // instead.
                                    Intent storeIntent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + appPackageName));
                                    context.startActivity(storeIntent);

                                } catch (ActivityNotFoundException anfe) {

                                    Intent storeIntent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
                                    context.startActivity(storeIntent);


                                }
                            }


                        }

                    }
                });


            }break;


            case 2:{

                final ViewHolderNative_main itemNative_ads_main= (ViewHolderNative_main) holder;

                // Each bind has its own NativeAd, so a row's load fills that row even after another
                // row has asked for a newer ad.
                final NativeAd nativeAd = new NativeAd(context, "YOUR_NATIVE_PLACEMENT_ID");
                // Only onAdLoaded acts; on a load error the row's container keeps whatever it
                // showed before.
                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        // Native ad finished downloading all assets
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Native ad failed to load
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ignore ads that are not the current one
                        if (nativeAd != ad) {
                            return;
                        }
                        // Inflate Native Ad into Container

                        inflateAd(nativeAd,itemNative_ads_main.nativeAdLayout);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Native ad clicked
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Native ad impression
                    }
                });


                // A new request is made on every bind, including when an ad row that was scrolled
                // away comes back into view.
                nativeAd.loadAd();

            }break;

        }

        // Example: binding position 7 right after 6 slides the row up from 400 px below; scrolling
        // back to 5 then slides that row down from above.
        if (position > prevPosition) {
            RecANIM.anim(holder, true);

        } else {
            RecANIM.anim(holder, false);

        }

        prevPosition = position;
    }


    @Override
    public int getItemCount() {
        return Player_list.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Returns the row's own stored type; onCreateViewHolder builds holders only for 1 and 2.
        return Player_list.get(position).getViewType();
    }

    public void showInterstitial(){
        // Shows only an ad that has loaded and is still valid. Otherwise the current instance is
        // dropped and a new one starts loading, so this call shows nothing and a later second tap
        // may show it.
        if(!interstitialAdFb.isAdInvalidated() && interstitialAdFb.isAdLoaded()) {
            interstitialAdFb.show();
        }
        else {
            interstitialAdFb = new InterstitialAd(context, "YOUR_INTERSTITIAL_PLACEMENT_ID");
            interstitialAdFb.loadAd();
        }
    }

    private void inflateAd(NativeAd nativeAd, NativeAdLayout nativeAdLayout) {

        // Detaches the ad from any views it was registered with before, so it can be bound to the
        // views built below.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false);
        // A recycled row still holds the ad view of its last bind, so the container is emptied first.
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdChoices icon goes first in its own container, which is emptied beforehand so
        // repeated inflation leaves only one icon.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

}
