/*
 * Binds RoomTemplateBean items into rows of item_room_list, where a text field edits the room name
 * in place. Each position gets its own inflated view, which is kept in lmap. getView picks an icon
 * from the bean's int type and locks the text field when the list is read-only. It then swaps the
 * field's TextWatcher for one bound to the current bean before setting the text, so typing writes
 * the new name into that bean.
 */
package com.alrara.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrara.R;
import com.alrara.bean.RoomTemplateBean;
import com.alrara.utils.ViewHolder;

import java.util.HashMap;

public class RoomListActivityAdapter extends BaseListAdapter<RoomTemplateBean> {

    private OnDeleteListener deleteListener;
    /**
     * Defaults to true. The lock is applied inside getView, so this must be set before rows are
     * bound, and nothing here unlocks a field once it is locked.
     */
    private boolean editable = true;

    public interface OnDeleteListener {
        void onDelete(RoomTemplateBean screenInfo);
    }

    /**
     * A position reuses its first view, so per-view state such as the stored watcher or a locked
     * field persists across binds.
     */
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();

    public RoomListActivityAdapter(ListView mListView) {
        super(mListView);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RoomTemplateBean roomTemplateBean = getItem(position);
        View view;
        if (lmap.get(position) == null) {
            view = mInflater.inflate(R.layout.item_room_list, parent, false);
            lmap.put(position, view);
        } else {
            view = lmap.get(position);
        }

        final TextView tv_describe = ViewHolder.get(view, R.id.tv_describe);
        ImageView iv_ic = ViewHolder.get(view, R.id.iv_ic);

        // Types 0 to 5 pick an icon; any other value leaves whatever image the view already had.
        switch (roomTemplateBean.getType()) {
            case 0:
                iv_ic.setImageResource(R.drawable.ic_others);
                break;
            case 1:
                iv_ic.setImageResource(R.drawable.ic_kitchen);
                break;
            case 2:
                iv_ic.setImageResource(R.drawable.ic_livingroom);
                break;
            case 3:
                iv_ic.setImageResource(R.drawable.ic_bedroom);
                break;
            case 4:
                iv_ic.setImageResource(R.drawable.ic_bathroom);
                break;
            case 5:
                iv_ic.setImageResource(R.drawable.ic_studyroom);
                break;
            default:
                break;
        }

        // On a read-only list (setEditable(false)) the name is not typed in and the row takes the tap.
        if (!editable) {
            tv_describe.setKeyListener(null);
            tv_describe.setMovementMethod(null);
        }
        // The plain tag records which bean the view currently shows, and the watcher checks it
        // before writing.
        tv_describe.setTag(roomTemplateBean);
        // The previous watcher is stored under the keyed tag R.id.tv_describe and is removed
        // first, so a rebound view never has two watchers writing names into different beans.
        TextWatcher oldWatcher = (TextWatcher) tv_describe.getTag(R.id.tv_describe);
        if (oldWatcher != null) {
            tv_describe.removeTextChangedListener(oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (tv_describe.getTag().equals(roomTemplateBean)) {
                    roomTemplateBean.setName(s.toString());
                }
            }
        };
        tv_describe.setTag(R.id.tv_describe, watcher);
        tv_describe.addTextChangedListener(watcher);
        // The watcher is already attached at this point, so setText also fires afterTextChanged
        // and the displayed text is written back into the same bean.
        tv_describe.setText(roomTemplateBean.getName());
        return view;
    }
}
