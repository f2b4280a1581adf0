// Stand-in for the support library's RecyclerView under the names the app's code calls: a
// platform ListView that creates rows through the adapter, recycles them as they scroll, and
// redraws when the adapter's a.a() is called.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class RecyclerView extends ListView {
    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
    }

    public void setAdapter(final a adapter) {
        setAdapter(adapter.a);
    }

    /** The adapter: a(ViewGroup) makes a row, a(v, int) binds it, a() counts the rows. */
    public abstract static class a {
        public final b a = new b(this);

        public abstract v a(ViewGroup parent);

        public abstract void a(v holder, int position);

        public abstract int a();
    }

    /** The same adapter under its second name. */
    public abstract static class a_2 extends a {
    }

    /** Hands the adapter's rows to the ListView; a() redraws them. */
    public static final class b extends BaseAdapter {
        private final a adapter;

        b(a adapter) {
            this.adapter = adapter;
        }

        public void a() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return adapter.a();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            v holder = convertView == null ? adapter.a(parent) : (v) convertView.getTag();
            holder.position = position;
            holder.itemView.setTag(holder);
            adapter.a(holder, position);
            return holder.itemView;
        }
    }

    /** A row's holder; e() is the row's adapter position. */
    public abstract static class v {
        public final View itemView;
        int position = -1;

        public v(View itemView) {
            this.itemView = itemView;
        }

        public final int e() {
            return position;
        }
    }
}
