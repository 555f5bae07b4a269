/*
 * Binds each AppointmentDCM of a list to one row of the one_patient_appointment_list_adapter
 * layout. The list is given once in the constructor and not replaced; the activity builds a new
 * adapter for each load instead. Binding shows the name fields and slot time as they are, and
 * splits the appointment date on "-" to fill the day and month-year views.
 */
package com.sysato.sysato.activities.OnePatientAppointmentFilter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysato.sysato.R;
import com.sysato.sysato.activities.model.getAllappointmentResponse.AppointmentDCM;

import java.util.List;

public class OnePatientAppointmentListAdapter extends RecyclerView.Adapter<OnePatientAppointmentListAdapter.MyViewHolder> {
    OnePatientAppointmentListActivity activity;
    private List<AppointmentDCM> appointmentList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * In onBindViewHolder, name gets the first name and email gets the last name.
         */
        public TextView txtTime,txtDate,txtMonthYear, name, email, mobile;

        public MyViewHolder(View view) {
            super(view);
            txtTime=view.findViewById(R.id.txtTime);
            txtDate=view.findViewById(R.id.txtDate);
            txtMonthYear=view.findViewById(R.id.txtMonthYear);
            name = view.findViewById(R.id.name);
            email = view.findViewById(R.id.email);
            mobile = view.findViewById(R.id.mobile);
        }
    }
    public OnePatientAppointmentListAdapter(OnePatientAppointmentListActivity activity, List<AppointmentDCM> appointmentList) {
        this.activity=activity;
        this.appointmentList = appointmentList;

    }

    @Override
    public OnePatientAppointmentListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching it here as
        // well would add it to the parent twice.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.one_patient_appointment_list_adapter, parent, false);

        return  new OnePatientAppointmentListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AppointmentDCM appoDcm= appointmentList.get(position);
        holder.name.setText(appoDcm.getFirstName());
        holder.email.setText(appoDcm.getLastName());
        holder.txtTime.setText(appoDcm.getSlotTime());
        String sDate=appoDcm.getAppointmentDate();
        // Expects yyyy-MM-dd, the form the add screen sends: parts[0] is the year, parts[1] the
        // month and parts[2] the day. A date with fewer than three dash-separated parts would
        // throw here.
        String parts[]=sDate.split("-");
        // Reorders the parts, so "yyyy-MM-dd" shows "MM-yyyy" in txtMonthYear and "dd" in txtDate.
        holder.txtMonthYear.setText(parts[1].trim()+"-"+parts[0].trim());
        holder.txtDate.setText(""+parts[2].trim());
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list handed in, so rows match the reply the activity
        // received.
        return appointmentList.size();
    }
}
