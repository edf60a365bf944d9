/*
 * Supplies a Spinner with one TextView row per Cinema, each showing that cinema's getCidest()
 * text. Both the closed view and the dropdown rows reuse the TextView that ArrayAdapter builds
 * from the given layout id, and only replace its text and styling. The closed view takes its text
 * color from the resource id passed to the constructor. Dropdown rows are padded, centered and use
 * a fixed color resource.
 */
package br.com.belverex.cinepolis.controller.Adapters.Cinemas;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.belverex.cinepolis.R;
import br.com.belverex.cinepolis.model.Cinema;

import java.util.ArrayList;

public class AdapterSpinCidades extends ArrayAdapter<Cinema> {

    private Context context;
    private ArrayList<Cinema> values = new ArrayList<>();
    /**
     * A color resource id, not a color value; it is resolved through getResources() each time the
     * selected view is drawn.
     */
    private int corLabelSpinner;

    public AdapterSpinCidades(Context context, int textViewResourceId, ArrayList<Cinema> values, int corLabelSpinner) {
        super(context, textViewResourceId, values);
        this.context = context;
        this.values = values;
        this.corLabelSpinner = corLabelSpinner;
    }

    @Override
    public int getCount(){
        return values.size();
    }

    @Override
    public Cinema getItem(int position){
        return values.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getView(position, convertView, parent);
        label.setTextColor(context.getResources().getColor(corLabelSpinner));
        // Então você pode usar get(position) - id é simplesmente a posição usada para a chave primária
        label.setText(values.get(position).getCidest());
        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getDropDownView(position, convertView, parent);
        label.setPadding(8,40,8,40);
        label.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        label.setTextColor(context.getResources().getColor(R.color.azulCinepolis));
        // E, novamente, você tem acesso ao objeto original dessa posição.
        label.setText(values.get(position).getCidest());
        return label;
    }

    @Override
    public long getItemId(int position){
        // The row position doubles as the id, so ids shift whenever the list's order or contents
        // change.
        return position;
    }
}
