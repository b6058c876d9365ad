/*
 * Supplies a spinner's list of fonts. Each entry, closed or dropped down, shows the font's name
 * drawn in that font's own typeface, and uses the current reading mode's colors once a mode is
 * set. setters push in the list, the Fonts typeface source and the mode, and setFonts must come
 * before any row is bound.
 */
package ru.torbevik.webreader.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import ru.torbevik.R;
import ru.torbevik.webreader.data.Fonts;
import ru.torbevik.webreader.data.settings.Font;
import ru.torbevik.webreader.data.settings.Mode;

class FontAdapter extends ArrayAdapter<Font> {

    private Fonts fonts;
    private Mode mode;

    FontAdapter(Context context) {
        super(context, R.layout.item_reader_font);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        return bindView(position, view);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        return bindView(position, view);
    }

    /**
     * Casts the recycled row to TextView, so the item layout's root must be a TextView; with no
     * mode yet, the row keeps its layout colors.
     */
    private View bindView(int position, View view) {
        Font font = getItem(position);
        TextView textView = (TextView) view;
        textView.setText(font.getName());
        textView.setTypeface(fonts.getTypeface(font));
        if (mode != null) {
            textView.setBackgroundColor(mode.getBackgroundColor());
            textView.setTextColor(mode.getTextColor());
        }
        return view;
    }

    @Override
    public int getPosition(Font font) {
        int position = -1;
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).equals(font)) {
                position = i;
                break;
            }
        }
        return position;
    }

    void setFonts(Fonts fonts) {
        this.fonts = fonts;
    }

    public void setFontList(List<Font> fontList) {
        // Notification is held off so clearing and adding raise one change at the end rather than
        // one per step.
        setNotifyOnChange(false);
        this.clear();
        addAll(fontList);
        notifyDataSetChanged();
        setNotifyOnChange(true);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }
}
