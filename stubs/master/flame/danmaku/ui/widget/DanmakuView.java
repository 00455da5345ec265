// Stand-in for DanmakuFlameMaster's DanmakuView: draws the latest comments as lines over the video.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DanmakuView extends View {
    public static final class Item {
        public final CharSequence text;
        public final int color;
        public final Drawable icon;

        Item(CharSequence text, int color, Drawable icon) {
            this.text = text;
            this.color = color;
            this.icon = icon;
        }
    }

    private final List<Item> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addDanmaku(CharSequence text, int color, Drawable icon) {
        items.add(new Item(text, color, icon));
        invalidate();
    }

    public List<Item> getItems() {
        return items;
    }

    public void release() {
        items.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextSize(36);
        float y = 40;
        for (int i = Math.max(0, items.size() - 5); i < items.size(); i++, y += 44) {
            Item item = items.get(i);
            float x = 16;
            if (item.icon != null) {
                item.icon.setBounds((int) x, (int) y - 32, (int) x + 36, (int) y + 4);
                item.icon.draw(canvas);
                x += 44;
            }
            paint.setColor(item.color);
            canvas.drawText(item.text.toString(), x, y, paint);
        }
    }
}
