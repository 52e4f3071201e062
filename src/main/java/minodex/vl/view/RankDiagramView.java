/*
 * Draws a bar chart of six stacked rows, one for each word rank from 1 to 6, using the list passed
 * to setVokabeln. In each row, a blue bar shows that rank's share of all words. A red bar drawn
 * over it shows the share of that rank whose query date has already passed. Every row also gets a
 * black outline.
 */
package minodex.vl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import org.joda.time.DateTime;

import minodex.vl.database.model.Word;

public class RankDiagramView extends View {

	private List<Word> vokabeln;


	public RankDiagramView(Context context) {
		super(context);
	}
	
	public RankDiagramView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	public RankDiagramView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public void setVokabeln(List<Word> vokabeln){
		this.vokabeln = vokabeln;
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The height is capped at 70 pixels whatever the parent allows, so each of the six rows
        // gets at most 70 / 6 = 11 pixels after integer division.
        if (maxHeight > 70) {
			maxHeight = 70;
		}
        setMeasuredDimension(maxWidth, maxHeight);
    }
	
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		
		int width = getWidth();
		int height = getHeight();
		
		Paint paint = new Paint(); 
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(0, 0, width, height, paint);
        paint.setColor(Color.RED);
        
		if(vokabeln != null){
			
			int newWidth = getWidth();
			int newHeight = getHeight()/6;

			int[] ranks = new int[6];
			
			for (int i = 0; i < vokabeln.size(); i++) {
				// Ranks must lie in 1..6, because rank 1 counts into index 0. Any other rank
				// throws ArrayIndexOutOfBoundsException.
				ranks[vokabeln.get(i).getRank() - 1]++; 
			}
			
			int[] queryTimes = new int[6];
			
			for(Word vokabel : vokabeln){
				// A word counts as due when its query date is now or earlier. DateTime.now() is
				// read again for each word.
				if(DateTime.now().getMillis() >= vokabel.getQueryDate().getMillis()){
					queryTimes[vokabel.getRank() - 1]++;
				}
			}
			
			for(int i = 0; i < 6; i++){
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				float posHeight = newHeight*i;
				if(ranks[i] > 0 && vokabeln.size() > 0){
					int rgb = Color.rgb(27, 124, 243);
					paint.setColor(rgb);
					// Adding 0.0f forces float division so the share is not truncated to 0. For
					// example, 3 of 12 words at width 400 gives 400 * 0.25 = 100 pixels.
					int posWidth = (int) ((newWidth)*(ranks[i] / (vokabeln.size() + 0.0f)));
					canvas.drawRect(0, posHeight, posWidth, posHeight + newHeight, paint);
					
					paint.setColor(Color.RED);
					// The due count is a subset of this rank's count, so the red bar starts at the
					// same left edge and is never wider than the blue bar.
					posWidth = (int) ((newWidth)*(queryTimes[i] / (vokabeln.size() + 0.0f)));
					canvas.drawRect(0, posHeight, posWidth, posHeight + newHeight, paint);
				}
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(Color.BLACK);
				// Every row is outlined, including empty ones. The right edge uses width - 1 so
				// its stroke stays inside the view.
				canvas.drawRect(0, posHeight, width - 1, posHeight + newHeight, paint);
			}
		}	
	}	
}
