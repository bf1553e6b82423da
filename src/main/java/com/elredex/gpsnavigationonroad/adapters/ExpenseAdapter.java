/*
 * Shows a list of expense records in list rows and lets each row delete its record. getView fills
 * a new row from the ExpenseModel at a position. The row's delete icon removes that entry from the
 * shared list, deletes the matching database row by its parsed ID, and asks the list to redraw.
 */
package com.elredex.gpsnavigationonroad.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elredex.gpsnavigationonroad.R;
import com.elredex.gpsnavigationonroad.db.DatabaseHelper;
import com.elredex.gpsnavigationonroad.model.ExpenseModel;

import java.util.ArrayList;

public class ExpenseAdapter extends BaseAdapter {
    /**
     * Same list object the caller passed in, so deletions here are seen by the caller too.
     */
    private ArrayList<ExpenseModel> expenseModels;
    LayoutInflater inflater;
    private Context context;

    public ExpenseAdapter(ArrayList<ExpenseModel> expenseModels, Context ctx) {
        this.expenseModels = expenseModels;
        context = ctx;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return expenseModels.size();
    }

    /**
     * Returns the position itself, not the ExpenseModel.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder = new MyViewHolder();
        // A fresh row is inflated on every call; convertView is never reused.
        convertView = inflater.inflate(R.layout.row_expense_info, null);
        holder.tv_category = convertView.findViewById(R.id.tv_category_);
        holder.tv_amount = convertView.findViewById(R.id.tv_amount_);
        holder.tv_comment = convertView.findViewById(R.id.tv_comment);
        holder.im_delete_value = convertView.findViewById(R.id.img_delete_vale);
        holder.tv_category.setText(expenseModels.get(position).get_expense_category());
        // Amount and currency are joined with no space, so "12.5" and "USD" show as "12.5USD".
        holder.tv_amount.setText(expenseModels.get(position).get_expense_amount() + "" + expenseModels.get(position).get_expense_currency());
        holder.tv_comment.setText(expenseModels.get(position).get_expense_comment());
        holder.im_delete_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatabaseHelper myDb = new DatabaseHelper(context);
                // The ID string must hold a whole number, or parseInt throws NumberFormatException
                // before anything is removed.
                int id = Integer.parseInt(expenseModels.get(position).get_expense_id());
                expenseModels.remove(position);
                myDb.deleteData(id);
                // Redrawing rebinds every row, so each delete listener picks up its row's new
                // position.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private class MyViewHolder {
        TextView tv_category;
        TextView tv_amount;
        TextView tv_comment;
        ImageView im_delete_value;
        ImageView im_edit_value;
    }
}
