/*
 * Lists Option entries as rows with a name and a switch. Each switch writes its state straight
 * back into the matching Option in the array passed to the constructor, which the adapter keeps by
 * reference.
 */
package com.talmerex.lv.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Switch;
import android.widget.TextView;

import com.talmerex.lv.R;
import com.talmerex.lv.service.data.Option;

public class OptionAdapter extends ArrayAdapter<Option> {

    private final Context context;
    private final Option[] options;

    public OptionAdapter(Context context, Option[] options) {
        super(context, R.layout.item_planned_order, options);
        this.context = context;
        this.options = options;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(this.context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.item_option, parent, false);

        final Option currentOption = options[position];

        TextView name = (TextView) rowView.findViewById(R.id.option_name);
        Switch whichSwitch = (Switch) rowView.findViewById(R.id.option_switch);

        name.setText(currentOption.getName());
        // The checked state is set before the listener is attached, so filling the row fires no
        // change. Because every rebuilt row starts from the Option's stored flag, a toggle
        // survives scrolling.
        whichSwitch.setChecked(currentOption.isActivate());
        whichSwitch.setOnCheckedChangeListener(new OptionSwitchListener(this, currentOption));

        return rowView;
    }
}
