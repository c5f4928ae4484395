/*
 * Looks up the image, name and row layout views of one inflated row once, in the constructor, so
 * RecyclerAdapter can fill them on each bind through these package-private fields.
 */
package com.norvivio.app.informaticsinfo.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvivio.app.informaticsinfo.R;

public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    ImageView lecturerImageView;
    TextView lecturerNameView;
    LinearLayout recyclerItemLayout;
    TextView lecturerNip;


    /**
     * The ids must exist in the row layout that RecyclerAdapter inflates, or these lookups return
     * null.
     */
    public ViewHolder(View itemView) {
        super(itemView);
        lecturerImageView = itemView.findViewById(R.id.lecturer_image_id);
        lecturerNameView = itemView.findViewById(R.id.lecturer_name_id);
        recyclerItemLayout = itemView.findViewById(R.id.recycler_view_item_id);
    }

    @Override
    public void onClick(View v) {
        getAdapterPosition();
    }
}
