/*
 * Shows a list of Lecturer items in a RecyclerView, each row bound through ViewHolder with a name
 * and a Glide-loaded image, and opens the Detail activity with the tapped Lecturer as a Parcelable
 * extra. The lecturers reference is read by both binding and item count, and filterList swaps it
 * out and redraws every row.
 */
package com.norvivio.app.informaticsinfo.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.norvivio.app.informaticsinfo.Model.Lecturer;
import com.norvivio.app.informaticsinfo.R;
import com.norvivio.app.informaticsinfo.activities.Detail;

import java.util.ArrayList;

public class RecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {

    Context context;
    Intent detailIntent;
    private ArrayList<Lecturer> lecturers;

    public RecyclerAdapter() {
    }

    /**
     * Both arguments matter: context is used by Glide and for starting Detail, and the list is
     * read directly by getItemCount and onBindViewHolder.
     */
    public RecyclerAdapter(Context context, ArrayList<Lecturer> lecturers) {
        this.context = context;
        this.lecturers = lecturers;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Declared final so the click listener below captures this row's lecturer at bind time.
        final Lecturer lecturer = lecturers.get(position);
        holder.lecturerNameView.setText(lecturer.getLecturerName());
        Glide.with(context)
                .load(lecturer.getLecturerImage())
                .into(holder.lecturerImageView);

        holder.recyclerItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailIntent = new Intent(context, Detail.class);
                // Starting an activity from a Context that is not an Activity requires this flag,
                // so the adapter works with any Context passed in.
                detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The key must match the one Detail reads with getParcelableExtra.
                detailIntent.putExtra("detail_dosen", lecturer);
                context.startActivity(detailIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lecturers.size();
    }

    public void filterList(ArrayList<Lecturer> filteredList){
        // The reference is replaced, not copied, and notifyDataSetChanged rebinds all rows against
        // the new list.
        lecturers = filteredList;
        notifyDataSetChanged();
    }

}
