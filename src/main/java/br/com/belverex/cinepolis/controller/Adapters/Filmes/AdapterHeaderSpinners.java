/*
 * Shows a RecyclerView whose first position is a header, built as a plain Spinner, followed by one
 * plain View per string in the data array. The extra header position shifts every index. The item
 * count is the array length plus one, and getItem reads data[position - 1], so position 3 maps to
 * data[2].
 */
package br.com.belverex.cinepolis.controller.Adapters.Filmes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

public class AdapterHeaderSpinners extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public AdapterHeaderSpinners(String[] data) {
        this.data = data;
    }

    String[] data;

    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {

            return new VHItem(new View(parent.getContext()));
        } else if (viewType == TYPE_HEADER) {

            return new VHHeader (new Spinner(parent.getContext()));
        } else {

            // Any view type other than the two constants is rejected with an exception that names
            // the type.
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }

    }



    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof VHItem) {
            String dataItem = getItem(position);
            // bind your item data here

        }else if(holder instanceof VHHeader) {

            // bind your header data here
        }
    }



    @Override
    public int getItemCount() {
        // With an empty array, the adapter still shows one row: the header.
        return data.length + 1; // one more for header
    }



            @Override
            public int getItemViewType(int position) {
                // Only position 0 is a header. Item holders are created only for other positions,
                // so getItem is never reached with index -1.
                if(isPositionHeader(position))
                    return TYPE_HEADER;

                return TYPE_ITEM;
            }



            private String getItem(int position) {
                return data[position - 1];// minus one because the get item actually gets from your data list
            }



            private boolean isPositionHeader(int position) {
                return position == 0;
            }



    class VHHeader  extends RecyclerView.ViewHolder {
        Spinner spinner;

        public VHHeader(View inflate) {
            super(inflate);
        }
    }



    class VHItem extends RecyclerView.ViewHolder {
        public VHItem( View inflate) {
            super(inflate);
        }

    }

}
