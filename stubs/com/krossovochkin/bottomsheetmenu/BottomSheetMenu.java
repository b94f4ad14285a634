// Stand-in for com.krossovochkin.bottomsheetmenu.BottomSheetMenu, which is not served by Maven
// Central: the listener inflates a menu, whose visible items are listed in a material bottom sheet.
package com.krossovochkin.bottomsheetmenu;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BottomSheetMenu {
    public interface BottomSheetMenuListener {
        void onCreateBottomSheetMenu(MenuInflater inflater, Menu menu);

        void onBottomSheetMenuItemSelected(MenuItem item);
    }

    public static class Builder {
        private final Context context;
        private final BottomSheetMenuListener listener;

        public Builder(Context context, BottomSheetMenuListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public void show() {
            // The PopupMenu is never shown. It only supplies the Menu and the MenuInflater that
            // the listener fills.
            PopupMenu holder = new PopupMenu(context, new View(context));
            Menu menu = holder.getMenu();
            listener.onCreateBottomSheetMenu(holder.getMenuInflater(), menu);
            BottomSheetDialog dialog = new BottomSheetDialog(context);
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (!item.isVisible()) continue;
                TextView row = new TextView(context);
                // Rows show only titles, so item icons and checkable states from the menu are not
                // displayed.
                row.setText(item.getTitle());
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(pad, pad, pad, pad);
                row.setEnabled(item.isEnabled());
                row.setOnClickListener(v -> {
                    dialog.dismiss();
                    listener.onBottomSheetMenuItemSelected(item);
                });
                list.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(list);
            dialog.show();
        }
    }
}
