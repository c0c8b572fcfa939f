/*
 * Shows cancellation labels as rows of text, and keeps a separate list of selected labels that
 * callers fill. That list is joined into one semicolon-separated string. Rows are only drawn here,
 * so callers must report each selection and deselection through the add and remove methods.
 */
package com.mirera.ontheway.moduel.disaster.cancelorder.adapter;

import android.content.Context;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.rvhelper.RecyclerViewAdapter;
import com.mirera.ontheway.base.rvhelper.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RvCancleLableAdapter extends RecyclerViewAdapter<String> {

    /**
     * Stays null until the first add or remove; getSelectdText treats null as no selection and
     * returns an empty string.
     */
    private List<String> mSelectedTexts;

    public RvCancleLableAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_canclelable, datas);
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, String item, int position) {
        holder.setText(R.id.tv, item);
    }


    /**
     * Appends without checking for duplicates, so adding the same label twice keeps two copies.
     */
    public void setSelectedRemarkText(String text) {
        if (mSelectedTexts == null) {
            mSelectedTexts = new ArrayList<>();
        }
        mSelectedTexts.add(text);
    }

    /**
     * Removes only the first equal entry; a label not in the list leaves it unchanged.
     */
    public void removeSelectedRemark(String text) {
        if (mSelectedTexts == null) {
            mSelectedTexts = new ArrayList<>();
        }

        mSelectedTexts.remove(text);
    }

    public String getSelectdText(){
        String str = null;
        if (mSelectedTexts == null) {
            str = "";
        } else {
            StringBuilder sBuilder = new StringBuilder();
            int size = mSelectedTexts.size();
            // Puts ';' between entries but not after the last: [A, B] gives "A;B", one entry gives
            // that entry alone, and an empty list gives an empty string.
            for (int index = 0; index < size; ++index) {
                if (size == index + 1) {
                    sBuilder.append(mSelectedTexts.get(index));
                } else {
                    sBuilder.append(mSelectedTexts.get(index) + ";");
                }
            }

            str = sBuilder == null ? "" : sBuilder.toString();
        }


        return str;
    }
}
