/*
 * Binds a list of ScenesCountModel rows to item_workflow views, each showing the scene name, an
 * icon chosen from the numeric image field, and a delete control that passes the row's model to an
 * OnDeleteListener. The list passed in is held by reference, so remove also changes the caller's
 * list. Row views are cached per position in lmap instead of being recycled through convertView.
 */
package com.alrara.setting.install.smart.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrara.R;
import com.alrara.dao.model.ScenesCountModel;

import java.util.HashMap;
import java.util.List;

public class WorkflowListActivityAdapter extends BaseAdapter
{
    /**
     * Holds one inflated row view per position ever shown and is never cleared, so it grows to the
     * highest position displayed. After a remove, positions shift, but getView rebinds text, icon
     * and click handler on every call, so a cached view still shows the right data.
     */
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();
    private List<ScenesCountModel> mWorkFlowBeans;
    private LayoutInflater mInflater;
    private OnDeleteListener deleteListener;

    private Context mContext;


    /**
     * No copy is made, so the activity and this adapter share one list.
     */
    public WorkflowListActivityAdapter(Context context, List<ScenesCountModel> workFlowBeans)
    {
        this.mContext = context;
        this.mWorkFlowBeans = workFlowBeans;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Must be called before any delete tap. The row click handler calls this listener without a
     * null check.
     */
    public void setDeleteListener(OnDeleteListener deleteListener)
    {
        this.deleteListener = deleteListener;
    }

    public interface OnDeleteListener
    {
        void onDelete(ScenesCountModel scenesCountModel);
    }

    @Override
    public int getCount()
    {
        return mWorkFlowBeans.size();
    }

    class ViewHolder
    {
        TextView scenename;
        ImageView sceneimg;
        TextView ibtn_delete;
    }

    @Override
    public Object getItem(int position)
    {
        return mWorkFlowBeans.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Removes by equals from the shared list, then notifies so the ListView redraws. If the item
     * is not in the list, the list stays the same but a redraw still happens.
     */
    public void remove(Object item)
    {
        mWorkFlowBeans.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Captured as final so the delete handler reports the model this row was bound to.
        final ScenesCountModel scenesCountModel = (ScenesCountModel) getItem(position);
        View v = null;
        ViewHolder holder = null;
        // convertView is ignored. A view is inflated only the first time a position is seen, and
        // later calls reuse the cached view and its holder.
        if (lmap.get(position) == null)
        {
            v = mInflater.inflate(R.layout.item_workflow, null);

            holder = new ViewHolder();

            holder.sceneimg = (ImageView) v.findViewById(R.id.iv_sceneimg);
            holder.scenename = (TextView) v.findViewById(R.id.tv_scenename);
            holder.ibtn_delete = (TextView) v.findViewById(R.id.ibtn_delete);
            lmap.put(Integer.valueOf(position), v);
            v.setTag(holder);
        }
        else
        {
            v = lmap.get(Integer.valueOf(position));
            holder = (ViewHolder) v.getTag();
        }
        holder.scenename.setText(mWorkFlowBeans.get(position).getScenename());
        // If the stored value is null or not a number, parsing fails and 0 is kept. For example,
        // "5" selects sceneicon5, while "abc" gives 0, which matches no branch.
        int sceneimg = 0;


        try
        {
            sceneimg = Integer.parseInt(mWorkFlowBeans.get(position).getSceneimg());
        }
        catch (Exception e)
        {

        }

        // Any value outside the handled range leaves the background cleared.
        holder.sceneimg.setBackgroundDrawable(null);
        setImgBg(sceneimg, holder);

        // A new click handler is set on every bind, replacing the one from the last time this
        // cached view was bound.
        holder.ibtn_delete.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                deleteListener.onDelete(scenesCountModel);
            }
        });

        return v;
    }

    // Sets the icon background matching the scene image number (1-18).
    private void setImgBg(int sceneimg, ViewHolder holder)
    {
        // Each match loads its drawable from resources again on every bind. No result is cached.
        if (sceneimg == 1)
        {
            holder.sceneimg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sceneicon1));
        }
        else if (sceneimg == 2)
        {
            holder.sceneimg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sceneicon2));
        }
        else if (sceneimg == 3)
        {
            holder.sceneimg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sceneicon3));
        }
        else if (sceneimg == 4)
        {
            holder.sceneimg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sceneicon4));
        }
        else if (sceneimg == 5)
        {
            holder.sceneimg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sceneicon5));
        }
        else if (sceneimg == 6)
        {
            holder.sceneimg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sceneicon6));
        }
        else if (sceneimg == 7)
        {
            holder.sceneimg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sceneicon7));
        }
        else if (sceneimg == 8)
        {
            holder.sceneimg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sceneicon8));
        }
        else if (sceneimg == 9)
        {
            holder.sceneimg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sceneicon9));
        }
        else if (sceneimg == 10)
        {
            holder.sceneimg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sceneicon10));
        }

        else if (sceneimg == 11)
        {
            holder.sceneimg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sceneicon11));
        }
        else if (sceneimg == 12)
        {
            holder.sceneimg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sceneicon12));
        }
        else if (sceneimg == 13)
        {
            holder.sceneimg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sceneicon13));
        }
        else if (sceneimg == 14)
        {
            holder.sceneimg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sceneicon14));
        }
        else if (sceneimg == 15)
        {
            holder.sceneimg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sceneicon15));
        }
        else if (sceneimg == 16)
        {
            holder.sceneimg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sceneicon16));
        }
        else if (sceneimg == 17)
        {
            holder.sceneimg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sceneicon17));
        }
        else if (sceneimg == 18)
        {
            holder.sceneimg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sceneicon18));
        }
    }

}
