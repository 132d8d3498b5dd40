package b2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CustomCollage.Area;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CustomCollage.CollageLayout;

/**
 * The collage view. Its own image (a colour, gradient or pattern put in by the screen) is the
 * background; over it each area of the layout shows one piece, rounded by the piece radian, with
 * the dividing and outer lines when asked. A tap selects a piece; dragging moves its photo, two
 * fingers zoom it, and on release it is made to cover its area again.
 */
public class f_2 extends ImageView {
    public interface OnPieceSelectedListener {
        void onPieceSelected(e_2 piece, int position);
    }

    private static final int EMPTY_AREA = 0xFFCFD8DC;

    public CollageLayout layout;
    public final List<e_2> pieces = new ArrayList<>();
    /** The selected piece, or null. */
    public e_2 o;
    /** Whether the dividing lines are drawn. */
    public boolean y;
    public boolean touchEnable, needDrawOuterLine;
    public int lineSize = 4, lineColor = Color.WHITE, selectedLineColor = Color.RED, handleBarColor = Color.RED, animateDuration;
    public float piecePadding, pieceRadian;
    public OnPieceSelectedListener listener;
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final PointF mid = new PointF();
    private float downX, downY, downDistance;

    public f_2(Context context) {
        this(context, null);
    }

    public f_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setPuzzleLayout(CollageLayout layout) {
        this.layout = layout;
        pieces.clear();
        o = null;
        relayout();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        y = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setLineSize(int lineSize) {
        this.lineSize = lineSize;
        invalidate();
    }

    public int getLineSize() {
        return lineSize;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    public void setSelectedLineColor(int selectedLineColor) {
        this.selectedLineColor = selectedLineColor;
        invalidate();
    }

    public void setHandleBarColor(int handleBarColor) {
        this.handleBarColor = handleBarColor;
    }

    public void setAnimateDuration(int animateDuration) {
        this.animateDuration = animateDuration;
    }

    public void setPiecePadding(float padding) {
        piecePadding = padding;
        relayout();
        for (e_2 piece : pieces) piece.l(this);
        invalidate();
    }

    public void setPieceRadian(float radian) {
        pieceRadian = radian;
        invalidate();
    }

    public float getPieceRadian() {
        return pieceRadian;
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        this.listener = listener;
    }

    /** Adds a piece in the next free area, its photo centred to cover the area. */
    public void addPiece(Bitmap bitmap) {
        if (layout == null || pieces.size() >= layout.j()) return;
        e_2 piece = new e_2(new BitmapDrawable(getResources(), bitmap), layout.areas.get(pieces.size()));
        piece.c.set(h_2.a(piece.e, piece.b, 0f));
        pieces.add(piece);
        invalidate();
    }

    /** Deselects the piece. */
    public void f() {
        o = null;
        invalidate();
    }

    /** Releases the pieces. */
    public void g() {
        pieces.clear();
        o = null;
    }

    private void relayout() {
        if (layout == null) return;
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        layout.update(bounds, piecePadding);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relayout();
        for (e_2 piece : pieces) piece.c.set(h_2.a(piece.e, piece.b, 0f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layout == null) return;
        piecePaint.setPathEffect(pieceRadian > 0 ? new CornerPathEffect(pieceRadian) : null);
        for (int i = 0; i < layout.j(); i++) {
            Area area = layout.areas.get(i);
            if (i < pieces.size()) {
                e_2 piece = pieces.get(i);
                BitmapShader shader = new BitmapShader(((BitmapDrawable) piece.b).getBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                shader.setLocalMatrix(piece.c);
                piecePaint.setShader(shader);
            } else {
                piecePaint.setShader(null);
                piecePaint.setColor(EMPTY_AREA);
            }
            canvas.drawPath(area.path, piecePaint);
        }
        linePaint.setStrokeWidth(lineSize);
        linePaint.setColor(lineColor);
        if (y) {
            for (float[] l : layout.lines) {
                canvas.drawLine(bounds.left + l[0] * bounds.width(), bounds.top + l[1] * bounds.height(),
                        bounds.left + l[2] * bounds.width(), bounds.top + l[3] * bounds.height(), linePaint);
            }
        }
        if (needDrawOuterLine) {
            canvas.drawRect(bounds.left + lineSize / 2f, bounds.top + lineSize / 2f, bounds.right - lineSize / 2f, bounds.bottom - lineSize / 2f, linePaint);
        }
        if (o != null) {
            linePaint.setColor(selectedLineColor);
            canvas.drawPath(o.e.path, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                o = null;
                for (int i = 0; i < pieces.size(); i++) {
                    if (pieces.get(i).e.contains(event.getX(), event.getY())) {
                        o = pieces.get(i);
                        if (listener != null) listener.onPieceSelected(o, i);
                    }
                }
                start(event, 0);
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    start(event, 0);
                    downDistance = distance(event);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                start(event, event.getActionIndex() == 0 ? 1 : 0);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (o == null) return true;
                o.c.set(o.recorded);
                if (downDistance > 0 && event.getPointerCount() > 1) {
                    float scale = distance(event) / downDistance;
                    o.c.postScale(scale, scale, mid.x, mid.y);
                } else {
                    o.c.postTranslate(event.getX() - downX, event.getY() - downY);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (o != null) {
                    o.l(this);
                    o.n();
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }

    private void start(MotionEvent event, int pointer) {
        if (o != null) o.n();
        downX = event.getX(pointer);
        downY = event.getY(pointer);
        downDistance = 0;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
