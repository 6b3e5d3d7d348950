/*
 * Compound view that inflates the zoom_controls layout into itself and forwards clicks on its
 * zoom-in, zoom-out and center buttons to a single ZoomListener. The listener is read at click
 * time, so it can be set or replaced after construction. Clicks made while no listener is set are
 * ignored.
 */
package com.belronor.android.framework.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import res.R;

class ZoomControls extends LinearLayout {
    
    /**
     * Receives the three button actions; only one listener is held at a time.
     */
    interface ZoomListener {
        void onZoomOut();
        void onZoomIn();
        void onCenter();
    }
    private ZoomListener listener;
    
    ZoomControls(Context context) {
        super(context);        

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's views as children, so the
        // findViewById calls below can find the buttons. The layout must contain all three IDs, or
        // setting the click listeners fails.
        li.inflate(R.layout.zoom_controls, this);

        final View zoomIn  = findViewById (R.id.zoom_in_btn);
        final View zoomOut = findViewById (R.id.zoom_out_btn);
        final View center  = findViewById (R.id.zoom_center_btn);

        zoomIn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onZoomIn();
                }
            }
        });

        zoomOut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onZoomOut();
                }
            }
        });
        
        center.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCenter();
                }
            }
        });
    }
    
    /**
     * Passing null stops forwarding, and clicks are then ignored.
     */
    void setZoomListener(ZoomListener zoomListener) {
        listener = zoomListener;
    }
}
