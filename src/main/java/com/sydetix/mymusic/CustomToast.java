/*
 * Shows a long toast at the top of the screen built from the custom_toast layout, with an optional
 * icon, an optional title and a message. The constructor keeps the activity and its inflater. Each
 * popupToast call builds a new Toast and stores it in toast. hideToast cancels the last one
 * stored, so popupToast must have run before it.
 */
package com.sydetix.mymusic;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class CustomToast {
    public LayoutInflater mInflater;
    public Toast toast;
    public Activity activity;

    public CustomToast(Activity activity){
        this.activity=activity;
        this.mInflater =LayoutInflater.from(activity);
    }

    public void popupToast(int resourceId,String title,String message){
        View layout=mInflater.inflate(R.layout.custom_toast,null);
        toast=new Toast(activity);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP,0,0);
        toast.setView(layout);
        ImageView image=layout.findViewById(R.id.img);
        // Only a positive resource id shows and sets the icon. With 0 the ImageView keeps the
        // visibility given in the layout.
        if(resourceId>0){
            image.setVisibility(View.VISIBLE);
            image.setImageResource(resourceId);
        }
        TextView titleText=layout.findViewById(R.id.txt_title);
        // An empty title hides the title view with GONE, so it takes no space. title must not be
        // null.
        if(!title.equals("")){
            titleText.setText(title);
        }else{
            titleText.setVisibility(View.GONE);
        }
        TextView messageText=layout.findViewById(R.id.txt_msg);
        messageText.setText(message);
        toast.show();
    }

    public void hideToast(){
        toast.cancel();
    }
}
