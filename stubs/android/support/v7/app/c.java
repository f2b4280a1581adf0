// Stand-in for the support library's compat activity under the name the app's code calls: the
// toolbar becomes the platform action bar, and the up button calls d().
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.view.MenuItem;
import android.widget.Toolbar;

public class c extends Activity {
    private final Delegate delegate = new Delegate();

    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public Delegate e() {
        return delegate;
    }

    /** Up navigation; a screen that offers it overrides this. */
    public boolean d() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            return d();
        return super.onOptionsItemSelected(item);
    }

    public final class Delegate {
        public Bar a() {
            return new Bar(getActionBar());
        }
    }

    public static final class Bar {
        private final ActionBar bar;

        Bar(ActionBar bar) {
            this.bar = bar;
        }

        public void a(CharSequence title) {
            bar.setTitle(title);
        }

        public void a(boolean homeAsUp) {
            bar.setDisplayHomeAsUpEnabled(homeAsUp);
        }

        public void a() {
            bar.setHomeButtonEnabled(true);
        }

        public void c() {
            bar.show();
        }

        public void d() {
            bar.hide();
        }
    }
}
