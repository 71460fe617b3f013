/*
 * Fills the rows of a list view with quotes, each row showing the category, number, text and ID of
 * one Zitat. refresh swaps in a new list and asks the view to redraw, and getCount and getView
 * then both read that new list.
 */
package de.caltarel.bernd.zitadell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Row adapter for Zitat objects. The rows and their count come from lsZitate, the list last given.
 */
public class AdaptZitate extends ArrayAdapter {
    /**
     * Rows are counted and drawn from this list. It starts as the constructor's list and is
     * replaced by refresh, while the base class keeps its own reference to the original.
     */
    List<Zitat> lsZitate;
    MActList ctx;
    static class ViewHolder {
        TextView tvKategorie;
        TextView tvNummer;
        TextView tvSpruch;
        TextView tvID;
    }

    /**
     * The unchecked cast means the list must hold only Zitat objects, since getView reads each
     * element as a Zitat.
     */
    public AdaptZitate(MActList context, int resource, List objects) {
        super(context, resource, objects);
        ctx = context;
        lsZitate = (List<Zitat>)objects;
    } // AdaptZitate

    /**
     * Swaps the list that the rows are counted and filled from.
     */
    public void refresh( List objects) {
        this.lsZitate = (List<Zitat>)objects;
        // Makes the attached view call getCount and getView again.
        notifyDataSetChanged();
    } // refresh

    @Override
    public int getCount() {
        // Counts lsZitate rather than the base class list, so the count follows refresh.
        return lsZitate.size();
    } // getCount

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        // A null convertView means there is no recycled row, so a new row is inflated and its four
        // TextViews are looked up once.
        if(rowView == null)
        {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.dl_zitate_liste, parent, false);

            // configure view holder
            holder = new ViewHolder();
            holder.tvKategorie = (TextView) rowView.findViewById(R.id.tvKategorie);
            holder.tvNummer = (TextView) rowView.findViewById(R.id.tvNummer);
            holder.tvSpruch = (TextView) rowView.findViewById(R.id.tvSpruch);
            holder.tvID = (TextView) rowView.findViewById(R.id.tvID);
            // The holder is stored as the row's tag, so a recycled row skips findViewById.
            rowView.setTag(holder);
        } else {
            // view already defined, retrieve view holder
            holder = (ViewHolder) rowView.getTag();
        }

        // The view passes positions from 0 to getCount()-1, so position indexes lsZitate directly.
        Zitat aZitat = lsZitate.get(position);
        holder.tvKategorie.setText(String.valueOf(aZitat.getKategorie()));
        holder.tvNummer.setText(String.valueOf(aZitat.getNummer()));
        holder.tvSpruch.setText(aZitat.getSpruch());
        holder.tvID.setText(String.valueOf(aZitat.getID()));
        return rowView;
    } // getView

} // class AdaptZitate
