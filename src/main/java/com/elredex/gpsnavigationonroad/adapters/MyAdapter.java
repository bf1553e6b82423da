/*
 * Lists country records and narrows them with a case-insensitive name search. The adapter keeps
 * two lists: the one it displays, which is the caller's own list, and a private copy of every
 * record taken at construction. filter clears the displayed list, refills it from the copy, then
 * asks the list view to redraw.
 */
package com.elredex.gpsnavigationonroad.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elredex.gpsnavigationonroad.R;
import com.elredex.gpsnavigationonroad.model.CountryStateModel;

import java.util.ArrayList;
import java.util.Locale;

public class MyAdapter extends BaseAdapter {
    private ArrayList<CountryStateModel> mcountryStateModels;
    LayoutInflater inflater;
    private Context context;
    /**
     * Full set of records used as the source for each filter pass; nothing changes it after
     * construction.
     */
    private ArrayList<CountryStateModel> arraylist;

    public MyAdapter(Context ctx, ArrayList<CountryStateModel> mcountryStateModels) {
        this.mcountryStateModels = mcountryStateModels;
        this.arraylist = mcountryStateModels;
        context = ctx;
        inflater = LayoutInflater.from(ctx);
        // A separate copy is needed because filter clears mcountryStateModels; refilling from that
        // same list would leave it empty.
        this.arraylist = new ArrayList<CountryStateModel>();
        this.arraylist.addAll(mcountryStateModels);

    }

    @Override
    public int getCount() {
        return mcountryStateModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // A new row is inflated on every call rather than reusing convertView.
        convertView = inflater.inflate(R.layout.row_country_states, null);
        holder.tv_countryname = convertView.findViewById(R.id.tv_countryname);
        holder.tv_countryisocode = convertView.findViewById(R.id.tv_countryisocode);
        holder.tv_phonecode = convertView.findViewById(R.id.tv_phonecode);
        holder.tv_countrycapital = convertView.findViewById(R.id.tv_countrycapital);
        holder.tv_currency = convertView.findViewById(R.id.tv_currency);
        holder.tv_no_of_state = convertView.findViewById(R.id.tv_no_of_state);
        holder.tv_countryname.setText(mcountryStateModels.get(position).getCountry_name());
        // Both ISO codes share one line, joined by a comma with no space.
        holder.tv_countryisocode.setText(mcountryStateModels.get(position).getCountry_isocode() + "," + mcountryStateModels.get(position).getCountry_isocode2());
        holder.tv_phonecode.setText(mcountryStateModels.get(position).getCountry_phonecode());
        holder.tv_countrycapital.setText(mcountryStateModels.get(position).getCountry_capital());
        holder.tv_currency.setText(mcountryStateModels.get(position).getCountry_currency());
        holder.tv_no_of_state.setText(mcountryStateModels.get(position).getCountry_no_of_states());
        return convertView;
    }

    public void filter(String charText) {
        // A null argument throws NullPointerException here; the default locale is applied to both
        // sides of the match.
        charText = charText.toLowerCase(Locale.getDefault());
        mcountryStateModels.clear();
        // An empty query restores every record.
        if (charText.length() == 0) {
            mcountryStateModels.addAll(arraylist);
        } else {
            for (CountryStateModel wp : arraylist) {
                // Substring match anywhere in the name: "in" keeps both "India" and "Spain".
                if (wp.getCountry_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mcountryStateModels.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView tv_countryname;
        TextView tv_countryisocode;
        TextView tv_phonecode;
        TextView tv_countrycapital;
        TextView tv_currency;
        TextView tv_no_of_state;

    }
}
