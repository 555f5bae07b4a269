/*
 * Binds a list of AppointmentDCM objects to rows inflated from appointment_list_adapter, one row
 * per list entry. The constructor keeps the caller's list by reference, so the row count and
 * contents follow that list.
 */
package com.sysato.sysato.activities.appointment_list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysato.sysato.R;
import com.sysato.sysato.activities.model.getAllappointmentResponse.AppointmentDCM;

import java.util.List;

public class AppointmentListAdapter extends RecyclerView.Adapter<AppointmentListAdapter.MyViewHolder> {

    private List<AppointmentDCM> appointmentList;

    /**
     * Looks up the row's views once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, email, mobile, txtDate, txtMonthYear, txtTime;

        public MyViewHolder(View view) {
            super(view);
            txtTime = view.findViewById(R.id.txtTime);
            txtDate = view.findViewById(R.id.txtDate);
            txtMonthYear = view.findViewById(R.id.txtMonthYear);
            name = view.findViewById(R.id.name);
            email = view.findViewById(R.id.email);
            mobile = view.findViewById(R.id.mobile);
        }
    }


    public AppointmentListAdapter(List<AppointmentDCM> appointmentList) {
        this.appointmentList = appointmentList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.appointment_list_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AppointmentDCM appoDcm = appointmentList.get(position);
        holder.name.setText(appoDcm.getFirstName());
        holder.email.setText(appoDcm.getLastName());
        holder.txtTime.setText(appoDcm.getSlotTime());
        // Date comes as yyyy-MM-dd: show "MM-yyyy" and the day separately
        String sDate = appoDcm.getAppointmentDate();
        // Index 0 is the year, 1 the month and 2 the day, so the value is expected to have at
        // least three dash-separated parts.
        String[] dateParts = sDate.split("-");
        holder.txtMonthYear.setText(dateParts[1].trim()+"-"+dateParts[0].trim());
        holder.txtDate.setText(""+dateParts[2].trim());

    }

    @Override
    public int getItemCount() {
        // Positions passed to onBindViewHolder run from 0 to this count minus one, so it must come
        // from the same list.
        return appointmentList.size();
    }
}
