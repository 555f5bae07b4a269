/*
 * Binds UserDCM entries to card rows, and a tap on a card starts OnePatientAppointmentListActivity
 * for that user. The activity given to the constructor is both the Context for the Intent and the
 * one that starts it, so it must still be alive when a card is tapped.
 */
package com.sysato.sysato.activities.user_list;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysato.sysato.R;
import com.sysato.sysato.activities.OnePatientAppointmentFilter.OnePatientAppointmentListActivity;
import com.sysato.sysato.activities.model.registerResponse.UserDCM;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.MyViewHolder> {

    public UserListActivity activity;
    private List<UserDCM> userDCMList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, email, mobile;
        /**
         * Target of the tap listener, so the whole card reacts rather than a single text field.
         */
        public CardView card_view;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            email = view.findViewById(R.id.email);
            mobile = view.findViewById(R.id.mobile);
            card_view = view.findViewById(R.id.card_view);
        }
    }


    public UserListAdapter(UserListActivity activity, List<UserDCM> userDCMList) {
        this.activity = activity;
        this.userDCMList = userDCMList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_list_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        UserDCM userDcm = userDCMList.get(position);
        // Joins first and last name with one space; string concatenation writes "null" for a
        // missing part.
        holder.name.setText(userDcm.getFirstName()  + " " + userDcm.getLastName());
        holder.email.setText(userDcm.getEmail());
        holder.mobile.setText(userDcm.getMobileNo());
        // Each bind sets a new listener that replaces the old one, so a recycled card always opens
        // the user now bound to it.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity, OnePatientAppointmentListActivity.class);
                // The id goes in as a String built by concatenation, so it has to be read with
                // getStringExtra under the key "patient_id".
                intent.putExtra("patient_id",""+userDcm.getId());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return userDCMList.size();
    }
}
