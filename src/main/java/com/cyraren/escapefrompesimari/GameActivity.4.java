package com.cyraren.escapefrompesimari;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/*
 * This file is an excerpt of the GameActivity class. It holds the setup methods for
 * several room and scene screens, wiring their buttons and item checks to the game state.
 * Members used here but declared in other parts of the class:
 *   private void onViewItem()
 *   private void onChange(int resourceID)
 *   private void modori()
 *   private void selectRelease()
 */
public class GameActivity extends Activity {
	
	//大域変数
	Global global;
	
	//アイテムボタン
	private ImageButton item1;
	private ImageButton item3;
	private ImageButton item4;
	private ImageButton item5;
	private ImageButton item7;
		
	//サイドフレーム
	private RelativeLayout aboutFrame;
	

	//アニメーション
	private AnimatorSet coffeeAnimation = new AnimatorSet();
	//ハンドラ
	Handler handler = new Handler();
	
		
	private void r1tacofe1(){

		global.bamen = "r1tacofe1";
		
		//シーン
		final ImageView scene1 = (ImageView) findViewById(R.id.scene1);
		
		//ボタン
		final ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		final ImageButton back = (ImageButton) findViewById(R.id.back);
		
		// Restores the scene1 overlay when the screen is rebuilt after cokona has already been
		// set.
		if(global.cokona == 1){
			scene1.setVisibility(View.VISIBLE);
		}
		
		cp1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// cokona is 0 until item5 in state 3 is used here, which sets it to 1 and shows
				// scene1. Only then does item3 in state 2 lead to the movie screen.
				switch(global.cokona){
				case 0:
					if(global.selected == 5 && global.item5 == 3){
						global.cokona = 1;
						findViewById(R.id.scene1).setVisibility(View.VISIBLE);
						if(global.msdisp == 0){
							global.msdisp = 1;
							TextView mms = (TextView) findViewById(R.id.mms);
							mms.setText(R.string.ms_5);
							mms.setVisibility(View.VISIBLE);
							handler.postDelayed(new Runnable() {   
								   public void run() {
									   // Hides the message only if it is still up, because the
									   // back button may already have cleared it and reset msdisp.
									   if(global.msdisp == 1){
											findViewById(R.id.mms).setVisibility(View.INVISIBLE);
											global.msdisp = 0;
									   }
								   }}, 1000);
						}
					}
					break;
				case 1:
					if(global.selected == 3 && global.item3 == 2){
						onChange(R.layout.r1tacofemv);
						// Clears the listener after switching so a second tap on the old view
						// cannot start a second switch. The same pattern follows every onChange
						// and modori call below.
						v.setOnClickListener(null);
					}
					break;
				default:
					break;
				}
				
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(global.msdisp == 1){
					global.msdisp = 0;
					findViewById(R.id.mms).setVisibility(View.INVISIBLE);
				}
				onChange(R.layout.r1ta);
				v.setOnClickListener(null);
			}
		});
	}
	
	private void r1tacofemv(){

		global.bamen = "r1tacofemv";

		global.coffee = 1;
		// Stays disabled until step1 ends, so the setup button cannot be used during the first
		// fade.
		findViewById(R.id.game_setup).setEnabled(false);

		final View scene1 = findViewById(R.id.scene1);
		scene1.setAlpha(0);
		ObjectAnimator step1,step2;
		step1 = ObjectAnimator.ofFloat(scene1, "alpha", 0f, 1f);
		step2 = ObjectAnimator.ofFloat(scene1, "alpha", 1f, 0f);
		
		if(global.msdisp == 0){
			global.msdisp = 1;
			TextView mms = (TextView) findViewById(R.id.mms);
			mms.setText(R.string.ms_6);
			mms.setVisibility(View.VISIBLE);
		}
		
	
		step1.setDuration(1200);
		step1.setStartDelay(800);
		step2.setDuration(1500);
		step2.setStartDelay(2300);


		step1.addListener(new Animator.AnimatorListener() {
			   public void onAnimationStart(Animator arg0) {
					   if(global.msdisp == 1){
						   findViewById(R.id.mms).setVisibility(View.INVISIBLE);
						   global.msdisp = 0;
					   }
			   } 
	
			   public void onAnimationRepeat(Animator arg0) {
			   }
		
			   // The base background is swapped while scene1 is fully opaque, so the change is
			   // hidden before step2 fades scene1 out again.
			   public void onAnimationEnd(Animator arg0) {
					findViewById(R.id.game_setup).setEnabled(true);
					findViewById(R.id.base).setBackgroundResource(R.drawable.r1tacofe2_1);
			   } 
		
			   public void onAnimationCancel(Animator arg0) {
			   }
		});

		
		coffeeAnimation.addListener(new Animator.AnimatorListener() {
			   public void onAnimationStart(Animator arg0) {
			   }
			   public void onAnimationRepeat(Animator arg0) {
			   }
			   public void onAnimationEnd(Animator arg0) {
				   onChange(R.layout.r1tacofe2);
			   }
			   public void onAnimationCancel(Animator arg0) {
			   }
		  });
		
		// step2 waits for step1 to end and then runs its own start delay. Step1 runs from 800 to
		// 2000 ms and step2 from 4300 to 5800 ms; only then does the set end and load r1tacofe2.
		coffeeAnimation.play(step1).before(step2);
		coffeeAnimation.start();
	}
	
	private void r1tacofe2(){

		global.bamen = "r1tacofe2";
		
		//ボタン
		final ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		final ImageButton back = (ImageButton) findViewById(R.id.back);
		
		cp1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r1tacofe2up);
				v.setOnClickListener(null);
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r1ta);
				v.setOnClickListener(null);
			}
		});
	}

	private void r1tacofe2up(){

		global.bamen = "r1tacofe2up";

		//ボタン
		final ImageButton back = (ImageButton) findViewById(R.id.back);
		
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r1tacofe2);
				v.setOnClickListener(null);
			}
		});
	}
	
	private void r1takaba(){

		global.bamen = "r1takaba";
		
		//ボタン
		final ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		final ImageButton cp2 = (ImageButton) findViewById(R.id.cp2);
		final ImageButton cp3 = (ImageButton) findViewById(R.id.cp3);
		final ImageButton cp4 = (ImageButton) findViewById(R.id.cp4);
		final ImageButton back = (ImageButton) findViewById(R.id.back);
		
		// Each visit starts with an empty entry.
		global.kabapass = "";

		cp1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				findViewById(R.id.scene1).setBackgroundResource(R.drawable.r1takaba_11);
				findViewById(R.id.scene1).setVisibility(View.VISIBLE);
				global.kabapass += "1";
				// The code only ends in "1", so checking on cp1 alone is enough: cp2, cp1, cp3,
				// cp1, cp4, cp3, cp3, cp1 builds
				// "2","21","213","2131","21314","213143","2131433","21314331". Once item3 is no
				// longer 0 the code opens nothing.
				if(global.kabapass.equals("21314331") && global.item3 == 0){
					kabapass();
				}
				
				handler.postDelayed(new Runnable() {   
					   public void run() {
						   findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
					   }}, 200);
			}
		});
		
		cp2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				findViewById(R.id.scene1).setBackgroundResource(R.drawable.r1takaba_12);
				findViewById(R.id.scene1).setVisibility(View.VISIBLE);
				// Assigns rather than appends, so any cp2 press starts a fresh entry. "2" appears
				// only at the head of the code, so this never cuts a correct entry short.
				global.kabapass = "2";

				handler.postDelayed(new Runnable() {   
					   public void run() {
						   findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
					   }}, 200);
			}
		});
		
		cp3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				findViewById(R.id.scene1).setBackgroundResource(R.drawable.r1takaba_13);
				findViewById(R.id.scene1).setVisibility(View.VISIBLE);
				global.kabapass += "3";

				handler.postDelayed(new Runnable() {   
					   public void run() {
						   findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
					   }}, 200);
			}
		});
		
		cp4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				findViewById(R.id.scene1).setBackgroundResource(R.drawable.r1takaba_14);
				findViewById(R.id.scene1).setVisibility(View.VISIBLE);
				global.kabapass += "4";

				handler.postDelayed(new Runnable() {   
					   public void run() {
						   findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
					   }}, 200);
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r1ta);
				v.setOnClickListener(null);
			}
		});
	}
	
	private void r1takabaop(){

		global.bamen = "r1takabaop";
		
		//シーン
		final ImageView scene1 = (ImageView) findViewById(R.id.scene1);
		
		//ボタン
		final ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		final ImageButton back = (ImageButton) findViewById(R.id.back);
		
		if(global.item3 == 0){
			scene1.setVisibility(View.VISIBLE);
		}
		
		cp1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				global.item3 = 1;
				findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
				item3.setImageResource(R.drawable.l_item3_1);
				if(global.chime){
					global.chmStart();
				}
				// Tells the side frame which item to show before onViewItem opens it.
				global.aboutFrame = 3;
				selectRelease();
				onViewItem();
				v.setOnClickListener(null);
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// While item3 is still 0, back takes the item instead of leaving, so the item
				// cannot be left behind. Only the next back press returns to r1ta.
				if(global.item3 == 0){
					global.item3 = 1;
					findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
					item3.setImageResource(R.drawable.l_item3_1);
					if(global.chime){
						global.chmStart();
					}
					global.aboutFrame = 3;
					selectRelease();
					onViewItem();
				}else{
					onChange(R.layout.r1ta);
					v.setOnClickListener(null);
				}
			}
		});
		
	}
	
	private void kabapass(){
		handler.postDelayed(new Runnable() {   
			   public void run() {
				   // Rechecked after the 600 ms so that a further press, leaving the screen or
				   // taking the item within the delay cancels the switch to the opened view.
				   if(global.kabapass.equals("21314331") && global.item3 == 0 && global.bamen.equals("r1takaba")){
					   onChange(R.layout.r1takabaop);
				   }
			   }}, 600);
	}
	
	private void r1tawin(){
		global.bamen = "r1tawin";
				
		final ImageButton back = (ImageButton) findViewById(R.id.back);
		
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r1ta);
				v.setOnClickListener(null);
			}
		});
	}
	
	private void r1dr(){

		global.bamen = "r1dr";
		
		//ボタン
		final ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		final ImageButton back = (ImageButton) findViewById(R.id.back);
		
		cp1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// dr 2 means the end0 background is already shown, and a tap moves on to the end0
				// layout. dr 1 or holding item 14 sets dr to 2. Any other tap just flashes scene1
				// for 200 ms.
				if(global.dr == 2){
					onChange(R.layout.end0);
					v.setOnClickListener(null);
				}else if(global.dr == 1 || global.selected == 14){
					global.dr = 2;
					findViewById(R.id.base).setBackgroundResource(R.drawable.end0);
				}else{
					findViewById(R.id.scene1).setVisibility(View.VISIBLE);
					handler.postDelayed(new Runnable() {   
						   public void run() {
							   findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
						   }}, 200);
					
				}
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Backing out from dr 2 drops to dr 1 and the closed image. A later tap then
				// reopens it without needing item 14.
				if(global.dr == 2){
					global.dr = 1;
					findViewById(R.id.base).setBackgroundResource(R.drawable.r1dr_1);
				}else{
					modori();
					v.setOnClickListener(null);
				}
			}
		});
	}
	
	private void r1pl(){

		global.bamen = "r1pl";
		
		//ボタン
		final ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		final ImageButton back = (ImageButton) findViewById(R.id.back);
				
		cp1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r1plup);
				v.setOnClickListener(null);
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				modori();
				v.setOnClickListener(null);
			}
		});
	}
	
	private void r1plup(){

		global.bamen = "r1plup";
		
		//ボタン
		final ImageButton back = (ImageButton) findViewById(R.id.back);
				
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r1pl);
				v.setOnClickListener(null);
			}
		});
	}
	
	
	private void r2(){

		global.bamen = "r2";
		
		//シーン
		final ImageView scene1 = (ImageView) findViewById(R.id.scene1);
		final ImageView scene2 = (ImageView) findViewById(R.id.scene2);
		final ImageView scene3 = (ImageView) findViewById(R.id.scene3);
		
		//ボタン
		final ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		final ImageButton cp2 = (ImageButton) findViewById(R.id.cp2);
		final ImageButton cp3 = (ImageButton) findViewById(R.id.cp3);
		final ImageButton cp4 = (ImageButton) findViewById(R.id.cp4);
		final ImageButton cp5 = (ImageButton) findViewById(R.id.cp5);
		final ImageButton left = (ImageButton) findViewById(R.id.left);
		final ImageButton right = (ImageButton) findViewById(R.id.right);
		
		// Each overlay mirrors saved state so the room looks the same after returning: item7 at
		// -1, pick at 1, hasigo still 0.
		if(global.item7 == -1){
			scene1.setVisibility(View.VISIBLE);
		}
		if(global.pick == 1){
			scene2.setVisibility(View.VISIBLE);
		}
		if(global.hasigo == 0){
			scene3.setVisibility(View.VISIBLE);
		}
		
		cp1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r1dr);
				v.setOnClickListener(null);
			}
		});
		
		cp2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r1pl);
				v.setOnClickListener(null);
			}
		});
		
		cp3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r2right);
				v.setOnClickListener(null);
			}
		});
		
		cp4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r2left);
				v.setOnClickListener(null);
			}
		});
		
		cp5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r2hasigo);
				v.setOnClickListener(null);
			}
		});
		
		left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// sceneBack is set before onChange so the new screen can read which room it came
				// from.
				global.sceneBack="r3";
				onChange(R.layout.r3);
				v.setOnClickListener(null);
			}
		});
		
		right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				global.sceneBack="r1";
				onChange(R.layout.r1);
				v.setOnClickListener(null);
			}
		});
	}

	
	private void r2right(){

		global.bamen = "r2right";
		
		//シーン
		ImageView scene1 = (ImageView) findViewById(R.id.scene1);
		
		//ボタン
		ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		ImageButton cp2 = (ImageButton) findViewById(R.id.cp2);
		ImageButton cp3 = (ImageButton) findViewById(R.id.cp3);
		ImageButton back = (ImageButton) findViewById(R.id.back);
		
		//テキスト
		TextView passA = (TextView) findViewById(R.id.r2bxa);
		// The four r2bx values are shown as plain decimal text.
		String passa = String.valueOf( global.r2bxa );
	    passA.setText(passa);
	    
		TextView passB = (TextView) findViewById(R.id.r2bxb);
		String passb = String.valueOf( global.r2bxb );
	    passB.setText(passb);
	    
		TextView passC = (TextView) findViewById(R.id.r2bxc);
		String passc = String.valueOf( global.r2bxc );
	    passC.setText(passc);
	    
		TextView passD = (TextView) findViewById(R.id.r2bxd);
		String passd = String.valueOf( global.r2bxd );
	    passD.setText(passd);
	    
		if(global.item7 == -1){
			scene1.setVisibility(View.VISIBLE);
		}
	    
		cp1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r2rightwin);
				v.setOnClickListener(null);
			}
		});
		
		cp2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r2righttori);
				v.setOnClickListener(null);
			}
		});
		
		cp3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r2rightbx);
				v.setOnClickListener(null);
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				modori();
				v.setOnClickListener(null);
			}
		});
	}
	
	private void r2rightwin(){

		global.bamen = "r2rightwin";
		
		ImageButton back = (ImageButton) findViewById(R.id.back);
		
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onChange(R.layout.r2right);
				v.setOnClickListener(null);
			}
		});
	}
	
	private void r2righttori(){
		
		global.bamen = "r2righttori";
		
		//シーン
		ImageView scene1 = (ImageView) findViewById(R.id.scene1);
		
		//ボタン
		ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		ImageButton cp2 = (ImageButton) findViewById(R.id.cp2);
		ImageButton back = (ImageButton) findViewById(R.id.back);
		
		if(global.item7 == -1){
			scene1.setVisibility(View.VISIBLE);
		}

	  
		cp1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Using item 7 here places it in the scene (item7 becomes -1), clears its slot
				// image and opens the drawer. The drawer image depends on whether item1 has been
				// taken yet.
				if(global.selected == 7){
					global.item7 = -1;
					findViewById(R.id.scene1).setVisibility(View.VISIBLE);
					item7.setImageResource(R.drawable.c_item_base);
					global.torihikidasi = 1;
					if(global.item1 == 0){
						findViewById(R.id.scene2).setBackgroundResource(R.drawable.r2righttori_22);
					}else{
						findViewById(R.id.scene2).setBackgroundResource(R.drawable.r2righttori_21);
					}
					findViewById(R.id.scene2).setVisibility(View.VISIBLE);
					if(global.chime){
						global.chmStart();
					}
					selectRelease();
				}else if(global.item7 == -1 && global.item4 == 0){
					global.item7 = 1;
					findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
					item7.setImageResource(R.drawable.l_item7_1);
					global.torihikidasi = 0;
					findViewById(R.id.scene2).setVisibility(View.INVISIBLE);
					if(global.chime){
						global.chmStart();
					}
					global.aboutFrame = 7;
					selectRelease();
					onViewItem();
				}
			}
		});
		
		cp2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// torihikidasi 0 is closed and 1 is open. The drawer opens only while item 7 is
				// placed. When open, the first tap takes item1 and keeps the drawer open with the
				// emptied image. A later tap closes it.
				switch(global.torihikidasi){
				case 0:
						if(global.item7 == -1){
							global.torihikidasi = 1;
							if(global.item1 == 0){
								findViewById(R.id.scene2).setBackgroundResource(R.drawable.r2righttori_22);
							}else{
								findViewById(R.id.scene2).setBackgroundResource(R.drawable.r2righttori_21);
							}
							findViewById(R.id.scene2).setVisibility(View.VISIBLE);
						}
						break;
				case 1:
						if(global.item1 == 0){
							global.item1 = 1;
							findViewById(R.id.scene2).setBackgroundResource(R.drawable.r2righttori_21);
							item1.setImageResource(R.drawable.l_item1_1);
							if(global.chime){
								global.chmStart();
							}
							global.aboutFrame = 1;
							selectRelease();
							onViewItem();
						}else{
							global.torihikidasi = 0;
							findViewById(R.id.scene2).setVisibility(View.INVISIBLE);
						}
						break;
				default:
						break;
				}
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An open drawer is closed first. Only a back press with the drawer closed leaves
				// the screen.
				if(global.torihikidasi == 1){
					global.torihikidasi = 0;
					findViewById(R.id.scene2).setVisibility(View.INVISIBLE);
				}else{
					onChange(R.layout.r2right);
					v.setOnClickListener(null);
				}
			}
		});
		
	}

}
