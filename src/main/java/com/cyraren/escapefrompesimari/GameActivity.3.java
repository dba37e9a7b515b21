package com.cyraren.escapefrompesimari;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Runs the game scenes by swapping layouts through onChange. Each scene method wires its own
 * buttons, and shared game state lives in global.
 */
public class GameActivity extends Activity {
	
	private RelativeLayout aboutFrame;
	Global global;
	private Intent intent;
	private ImageButton item1;
	private ImageButton item10;
	private ImageButton item11;
	private ImageButton item12;
	private ImageButton item13;
	private ImageButton item14;
	private ImageButton item15;
	private ImageButton item16;
	private ImageButton item2;
	private ImageButton item3;
	private ImageButton item4;
	private ImageButton item5;
	private ImageButton item6;
	private ImageButton item7;
	private ImageButton item8;
	private ImageButton item9;
	private RelativeLayout mStage;
	/**
	 * Created with the activity, so posted tasks run on the thread that built it.
	 */
	Handler handler = new Handler();
	
	private AnimatorSet openingAnimation = new AnimatorSet();
	private AnimatorSet end1Animation = new AnimatorSet();
	private AnimatorSet end2Animation = new AnimatorSet();
	
	/**
	 * Fades in the opening layout, then shows ms1 to ms4 in turn, then the title and start button.
	 * The skip button jumps straight to opening2.
	 */
	private void opening(){
		final View lay = (View)findViewById(R.id.layout_opening);
		final View tle = (View)findViewById(R.id.title);
		final View skp = (View)findViewById(R.id.skp);
		final View sta = (View)findViewById(R.id.sta);
		final View ms1 = (View)findViewById(R.id.ms1);
		final View ms2 = (View)findViewById(R.id.ms2);
		final View ms3 = (View)findViewById(R.id.ms3);
		final View ms4 = (View)findViewById(R.id.ms4);
		
		lay.setAlpha(0);
		tle.setAlpha(0);
		sta.setAlpha(0);
		ms1.setAlpha(0);
		ms2.setAlpha(0);
		ms3.setAlpha(0);
		ms4.setAlpha(0);
		
		final ObjectAnimator anime1 = ObjectAnimator.ofFloat(lay, "alpha",0,1);
		final ObjectAnimator anime2 = ObjectAnimator.ofFloat(ms1, "alpha",0,1);
		final ObjectAnimator anime3 = ObjectAnimator.ofFloat(ms1, "alpha",1,0);
		final ObjectAnimator anime4= ObjectAnimator.ofFloat(ms2, "alpha",0,1);
		final ObjectAnimator anime5= ObjectAnimator.ofFloat(ms2, "alpha",1,0);
		final ObjectAnimator anime6 = ObjectAnimator.ofFloat(ms3, "alpha",0,1);
		final ObjectAnimator anime7 = ObjectAnimator.ofFloat(ms3, "alpha",1,0);
		final ObjectAnimator anime8= ObjectAnimator.ofFloat(ms4, "alpha",0,1);
		final ObjectAnimator anime9= ObjectAnimator.ofFloat(ms4, "alpha",1,0);
		final ObjectAnimator t1= ObjectAnimator.ofFloat(tle, "alpha",0,1);
		final ObjectAnimator t2= ObjectAnimator.ofFloat(skp, "alpha",1,0);
		final ObjectAnimator t3= ObjectAnimator.ofFloat(sta, "alpha",0,1);
		
		anime1.setDuration(2000);
		anime1.setStartDelay(500);
		anime2.setDuration(1000);
		anime2.setStartDelay(500);
		anime3.setDuration(1000);
		anime3.setStartDelay(5500);
		anime4.setDuration(1000);
		anime4.setStartDelay(7000);
		anime5.setDuration(1000);
		anime5.setStartDelay(11000);
		anime6.setDuration(1000);
		anime6.setStartDelay(12500);
		anime7.setDuration(1000);
		anime7.setStartDelay(16500);
		anime8.setDuration(1000);
		anime8.setStartDelay(18000);
		anime9.setDuration(1000);
		anime9.setStartDelay(22000);
		t1.setDuration(1000);
		// t1, t2 and t3 share one delay, so the title and start button fade in while the skip
		// button fades out.
		t1.setStartDelay(23500);
		t2.setDuration(500);
		t2.setStartDelay(23500);
		t3.setDuration(500);
		t3.setStartDelay(23500);
		
		// Every before() here hangs off anime1, so all later fades start when anime1 ends at 2500
		// ms, not one after another. Each start delay counts from that point: anime2 runs 3000 to
		// 4000 ms, and anime3 starts at 2500 + 5500 = 8000 ms.
		openingAnimation.play(anime1).before(anime2)
		.before(anime3).before(anime4).before(anime5)
		.before(anime6).before(anime7).before(anime8)
		.before(anime9).before(t1)
		.before(t2).before(t3);
	    
		openingAnimation.start();
	    
		skp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The opening is cancelled so its pending fades stop before the layout is swapped.
				openingAnimation.cancel();
				openingAnimation = null;
				onChange(R.layout.opening2);
			}
		});
		
	}
	
	private void opening2(){
		// The opening2 screen shows for one second, then the game moves to the first room.
		handler.postDelayed(new Runnable() {
			
			public void run() {
				onChange(R.layout.r1);
			}
		}, 1000);
	}
	
	/**
	 * Loads an interstitial ad, fades in the congratulations view, then picks an ending from
	 * item16.
	 */
	private void end0(){
		
		global.interstitial = new InterstitialAd(GameActivity.this);
		global.interstitial.setAdUnitId(global.UnitID);
		AdRequest adRequest = new AdRequest.Builder().build();
		global.interstitial.loadAd(adRequest);
		global.interstitial.setAdListener(new AdListener(){
			public void onAdLoaded(){
				global.interstitialread =1;
			}
		});
		// interstitialAd is set at once, but interstitialread only becomes 1 when onAdLoaded
		// fires, so the two can differ while the ad loads.
		global.interstitialAd = 1;
		
		final View scene1 = (View)findViewById(R.id.congrats);

		scene1.setAlpha(0);
		
		selectRelease();
		
		// All sixteen item buttons are disabled so nothing can be picked during the fade to the
		// ending.
		findViewById(R.id.item1).setEnabled(false);
		findViewById(R.id.item2).setEnabled(false);
		findViewById(R.id.item3).setEnabled(false);
		findViewById(R.id.item4).setEnabled(false);
		findViewById(R.id.item5).setEnabled(false);
		findViewById(R.id.item6).setEnabled(false);
		findViewById(R.id.item7).setEnabled(false);
		findViewById(R.id.item8).setEnabled(false);
		findViewById(R.id.item9).setEnabled(false);
		findViewById(R.id.item10).setEnabled(false);
		findViewById(R.id.item11).setEnabled(false);
		findViewById(R.id.item12).setEnabled(false);
		findViewById(R.id.item13).setEnabled(false);
		findViewById(R.id.item14).setEnabled(false);
		findViewById(R.id.item15).setEnabled(false);
		findViewById(R.id.item16).setEnabled(false);
		
		final ObjectAnimator anime = ObjectAnimator.ofFloat(scene1, "alpha",0,1);
		anime.setDuration(2000);
		anime.setStartDelay(500);
		anime.start();
		// Adding the listener after start() still works, because onAnimationEnd fires only when
		// the fade ends, at about 2500 ms.
		anime.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				mStage.removeAllViews();
				// item16 equal to 1 chooses the second ending, and any other value chooses the
				// first.
				if(global.item16 == 1)
					onChange(R.layout.end2);
				else
					onChange(R.layout.end1);
			}
		});
	}
	
	/**
	 * Plays the first ending's fades. The res button goes back to the title screen.
	 */
	private void end1(){
		
		final View lay = (View)findViewById(R.id.layout_end1);
		final View res = (View)findViewById(R.id.res);
		final View ms1 = (View)findViewById(R.id.ms1);
		final View ms2 = (View)findViewById(R.id.ms2);
		final View ms3 = (View)findViewById(R.id.ms3);
		final View ms6 = (View)findViewById(R.id.ms6);
		final View scene1 = (View)findViewById(R.id.scene1);
		
		lay.setAlpha(0);
		ms1.setAlpha(0);
		ms2.setAlpha(0);
		ms3.setAlpha(0);
		ms6.setAlpha(0);
		scene1.setAlpha(0);
		
		final ObjectAnimator anime1 = ObjectAnimator.ofFloat(lay, "alpha",0,1);
		final ObjectAnimator anime2 = ObjectAnimator.ofFloat(ms1, "alpha",0,1);
		final ObjectAnimator anime3 = ObjectAnimator.ofFloat(ms1, "alpha",1,0);
		final ObjectAnimator anime4= ObjectAnimator.ofFloat(ms2, "alpha",0,1);
		final ObjectAnimator anime5= ObjectAnimator.ofFloat(ms2, "alpha",1,0);
		final ObjectAnimator anime6 = ObjectAnimator.ofFloat(ms3, "alpha",0,1);
		final ObjectAnimator anime7 = ObjectAnimator.ofFloat(ms3, "alpha",1,0);
		final ObjectAnimator anime8 = ObjectAnimator.ofFloat(scene1, "alpha",0,1);
		final ObjectAnimator anime9 = ObjectAnimator.ofFloat(ms6, "alpha",0,1);
		
		anime1.setDuration(2000);
		anime1.setStartDelay(500);
		anime2.setDuration(1000);
		anime2.setStartDelay(500);
		anime3.setDuration(1000);
		anime3.setStartDelay(4500);
		anime4.setDuration(1000);
		anime4.setStartDelay(6000);
		anime5.setDuration(1000);
		anime5.setStartDelay(10000);
		anime6.setDuration(1000);
		anime6.setStartDelay(11500);
		anime7.setDuration(1000);
		anime7.setStartDelay(15500);
		anime8.setDuration(1000);
		anime8.setStartDelay(17000);
		anime9.setDuration(1000);
		anime9.setStartDelay(19000);
		
		// Same timing as the opening: every later fade starts when anime1 ends at 2500 ms, so ms6
		// appears at 2500 + 19000 = 21500 ms.
		end1Animation.play(anime1).before(anime2)
		.before(anime3).before(anime4).before(anime5)
		.before(anime6).before(anime7).before(anime8)
		.before(anime9);
	    
		end1Animation.start();
		
		res.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Game state is cleared and music stopped before returning to the title screen.
				// CLEAR_TOP with NEW_TASK removes the activities above the title screen.
				global.onGlobalClear();
				if(global.sound){
					global.musicStop();
				}
				Intent intent = new Intent(getApplicationContext(),TitleActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				// The listener is removed so a second tap cannot start the title screen again.
				v.setOnClickListener(null);
				finish();
			}
		});
	}
	
	/**
	 * Plays the second ending's fades, with a picture chosen from item6. The res button goes back
	 * to the title screen.
	 */
	private void end2(){
		
		final View lay = (View)findViewById(R.id.layout_end2);
		final View res = (View)findViewById(R.id.res);
		final View scene1 = (View)findViewById(R.id.scene1);
		final View coin = (View)findViewById(R.id.scene2);
		final View ms1 = (View)findViewById(R.id.ms1);
		final View ms2 = (View)findViewById(R.id.ms2);
		final View ms3 = (View)findViewById(R.id.ms3);
		final View ms4 = (View)findViewById(R.id.ms4);
		final View ms5 = (View)findViewById(R.id.ms5);
		final View ms6 = (View)findViewById(R.id.ms6);
		
		// Only item6 values 1, 3 and 4 choose a picture. Any other value, including 0 and 2, hides
		// scene1 for this ending.
		switch(global.item6){
		case 1:
			scene1.setBackgroundResource(R.drawable.end2_3);
			break;
		case 3:
			scene1.setBackgroundResource(R.drawable.end2_4);
			break;
		case 4:
			scene1.setBackgroundResource(R.drawable.end2_2);
			break;
		default:
			scene1.setVisibility(View.INVISIBLE);
			break;
		}
		
		
		// scene1 gets no alpha reset or fade of its own here.
		lay.setAlpha(0);
		coin.setAlpha(0);
		ms1.setAlpha(0);
		ms2.setAlpha(0);
		ms3.setAlpha(0);
		ms4.setAlpha(0);
		ms5.setAlpha(0);
		ms6.setAlpha(0);
		
		final ObjectAnimator anime1 = ObjectAnimator.ofFloat(lay, "alpha",0,1);
		final ObjectAnimator anime2 = ObjectAnimator.ofFloat(ms1, "alpha",0,1);
		final ObjectAnimator anime3 = ObjectAnimator.ofFloat(ms1, "alpha",1,0);
		final ObjectAnimator anime4= ObjectAnimator.ofFloat(ms2, "alpha",0,1);
		final ObjectAnimator anime5= ObjectAnimator.ofFloat(ms2, "alpha",1,0);
		final ObjectAnimator anime6 = ObjectAnimator.ofFloat(ms3, "alpha",0,1);
		final ObjectAnimator anime7 = ObjectAnimator.ofFloat(ms3, "alpha",1,0);
		final ObjectAnimator anime8 = ObjectAnimator.ofFloat(ms4, "alpha",0,1);
		final ObjectAnimator anime9 = ObjectAnimator.ofFloat(ms4, "alpha",1,0);
		final ObjectAnimator anime10 = ObjectAnimator.ofFloat(coin, "alpha",0,1);
		final ObjectAnimator anime11 = ObjectAnimator.ofFloat(ms5, "alpha",0,1);
		final ObjectAnimator anime12 = ObjectAnimator.ofFloat(ms5, "alpha",1,0);
		final ObjectAnimator anime13= ObjectAnimator.ofFloat(ms6, "alpha",0,1);
		
		anime1.setDuration(2000);
		anime1.setStartDelay(500);
		anime2.setDuration(1000);
		anime2.setStartDelay(500);
		anime3.setDuration(1000);
		anime3.setStartDelay(4500);
		anime4.setDuration(1000);
		anime4.setStartDelay(6000);
		anime5.setDuration(1000);
		anime5.setStartDelay(10000);
		anime6.setDuration(1000);
		anime6.setStartDelay(11500);
		anime7.setDuration(1000);
		anime7.setStartDelay(15500);
		anime8.setDuration(1000);
		anime8.setStartDelay(17000);
		anime9.setDuration(1000);
		anime9.setStartDelay(21000);
		anime10.setDuration(1000);
		anime10.setStartDelay(22500);
		anime11.setDuration(1000);
		anime11.setStartDelay(24000);
		anime12.setDuration(1000);
		anime12.setStartDelay(28000);
		anime13.setDuration(1000);
		anime13.setStartDelay(30000);
		
		
		// All twelve fades start when anime1 ends at 2500 ms. The last one, ms6, starts at 2500 +
		// 30000 = 32500 ms.
		end2Animation.play(anime1).before(anime2)
		.before(anime3).before(anime4).before(anime5)
		.before(anime6).before(anime7).before(anime8)
		.before(anime9).before(anime10).before(anime11)
		.before(anime12).before(anime13);
	    
		end2Animation.start();
		
		res.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				global.onGlobalClear();
				if(global.sound){
					global.musicStop();
				}
				Intent intent = new Intent(getApplicationContext(),TitleActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				v.setOnClickListener(null);
				finish();
			}
		});
	}
	
	private void r1(){
		
		// bamen holds the name of the current scene.
		global.bamen = "r1";
		
		final ImageView scene1 = (ImageView)findViewById(R.id.scene1);
		
		ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
		ImageButton cp2 = (ImageButton)findViewById(R.id.cp2);
		ImageButton cp3 = (ImageButton)findViewById(R.id.cp3);
		ImageButton left = (ImageButton)findViewById(R.id.left);
		ImageButton right = (ImageButton)findViewById(R.id.right);
		
		// scene1 shows only when coffee is 1.
		if(global.coffee == 1)
			scene1.setVisibility(View.VISIBLE);
		
		// Each handler removes itself after one tap so a quick double tap cannot call onChange
		// twice.
		cp1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onChange(R.layout.r1ta);
				v.setOnClickListener(null);
			}
		});
		
		cp2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onChange(R.layout.r1dr);
				v.setOnClickListener(null);
			}
		});
		
		cp3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onChange(R.layout.r1pl);
				v.setOnClickListener(null);
			}
		});
		
		left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// sceneBack is set before the move so it names the room being entered.
				global.sceneBack = "r2";
				onChange(R.layout.r2);
				v.setOnClickListener(null);
			}
		});
		
		right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				global.sceneBack = "r4";
				onChange(R.layout.r4);
				v.setOnClickListener(null);
			}
		});
		
	}
	
	private void r1ta(){
		
		global.bamen = "r1ta";
		
		final ImageView scene1 = (ImageView)findViewById(R.id.scene1);
		
		ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
		ImageButton cp2 = (ImageButton)findViewById(R.id.cp2);
		ImageButton cp3 = (ImageButton)findViewById(R.id.cp3);
		ImageButton cp4 = (ImageButton)findViewById(R.id.cp4);
		ImageButton cp5 = (ImageButton)findViewById(R.id.cp5);
		ImageButton back = (ImageButton)findViewById(R.id.back);
		
		if(global.coffee == 1)
			scene1.setVisibility(View.VISIBLE);
		// cp4 shows only while item3 is still 0.
		if(global.item3 == 0)
			cp4.setVisibility(View.VISIBLE);
		
		cp1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onChange(R.layout.r1tabx);
				v.setOnClickListener(null);
			}
		});
		
		cp2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onChange(R.layout.r1tachr);
				v.setOnClickListener(null);
			}
		});
		
		cp3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The coffee close-up layout depends on coffee being 1.
				if(global.coffee == 1)
					onChange(R.layout.r1tacofe2);
				else
					onChange(R.layout.r1tacofe1);
				v.setOnClickListener(null);
			}
		});
		
		cp4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onChange(R.layout.r1takaba);
				v.setOnClickListener(null);
			}
		});
		
		cp5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onChange(R.layout.r1tawin);
				v.setOnClickListener(null);
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				modori();
				v.setOnClickListener(null);
			}
		});
		
		
	}
	
	private void r1tabx(){
		
		global.bamen = "r1tabx";
		
		ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
		ImageButton back = (ImageButton)findViewById(R.id.back);
		
		cp1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens when the box was opened before, or when item 12 is selected in state 2.
				// Setting r1box to 1 means later visits need no item.
				if(global.r1box == 1 || (global.selected == 12 && global.item12 == 2)){
					global.r1box = 1;
					onChange(R.layout.r1tabxop);
					v.setOnClickListener(null);
				}else{
					// Briefly show the locked state, then restore the box image
					findViewById(R.id.base).setBackgroundResource(R.drawable.r1tabx_2);
					handler.postDelayed(new Runnable() {
						public void run() {
							findViewById(R.id.base).setBackgroundResource(R.drawable.r1tabx_1);
						}
					},200);
				}
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onChange(R.layout.r1ta);
				v.setOnClickListener(null);
			}
		});
		
	}
	
	private void r1tabxop(){
		
		global.bamen = "r1tabxop";
		
		final ImageView scene1 = (ImageView)findViewById(R.id.scene1);
		
		ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
		ImageButton back = (ImageButton)findViewById(R.id.back);
		
		// scene1 and cp1 show only while item 12 is in state 2.
		if(global.item12 == 2){
			scene1.setVisibility(View.VISIBLE);
			cp1.setVisibility(View.VISIBLE);
		}
		
		cp1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Moving item 12 to state 3 stops scene1 and cp1 from showing again on a later
				// visit, since they only show in state 2.
				global.item12 = 3;
				
				findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
				item12.setImageResource(R.drawable.l_item12_3);
				if(global.chime){					
					global.chmStart();
				}
				// aboutFrame is set to 12 before selectRelease and onViewItem run, so the item
				// view opens on item 12.
				global.aboutFrame = 12;
				selectRelease();
				onViewItem();
				v.setOnClickListener(null);
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onChange(R.layout.r1tabx);
				v.setOnClickListener(null);
			}
		});
		
		
	}
	
	private void r1tachr(){
		
		global.bamen = "r1tachr";
		
		ImageButton back = (ImageButton)findViewById(R.id.back);
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onChange(R.layout.r1ta);
				v.setOnClickListener(null);
			}
		});
		
	}
}
