package com.cyraren.escapefrompesimari;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/*
 * Screens of the second and third rooms: each method wires its buttons and
 * shows or hides scene parts according to the game state in global.
 */
public class GameActivity extends Activity {
	
	private RelativeLayout aboutFrame;
	Global global;
	private ImageButton item3, item8, item9, item10, item12, item15;
	Handler handler = new Handler();

	private void r2rightbx() {
		// Every screen method first stores its own name in bamen.
		global.bamen = "r2rightbx";
		
    	ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
    	ImageButton cp2 = (ImageButton)findViewById(R.id.cp2);
    	ImageButton cp3 = (ImageButton)findViewById(R.id.cp3);
    	ImageButton cp4 = (ImageButton)findViewById(R.id.cp4);
    	ImageButton cp5 = (ImageButton)findViewById(R.id.cp5);
    	ImageButton back = (ImageButton)findViewById(R.id.back);

    	r2bxdisp();
    	
    	// While r2bx is 0 the four dials are shown and cp5 is hidden; any other value swaps them,
    	// so the dials cannot be turned again once r2bx is set.
    	if(global.r2bx == 0) {
	    	cp1.setVisibility(ImageButton.VISIBLE);
	    	cp2.setVisibility(ImageButton.VISIBLE);
	    	cp3.setVisibility(ImageButton.VISIBLE);
	    	cp4.setVisibility(ImageButton.VISIBLE);
	    	cp5.setVisibility(ImageButton.INVISIBLE);
    	}else{
	    	cp1.setVisibility(ImageButton.INVISIBLE);
	    	cp2.setVisibility(ImageButton.INVISIBLE);
	    	cp3.setVisibility(ImageButton.INVISIBLE);
	    	cp4.setVisibility(ImageButton.INVISIBLE);
	    	cp5.setVisibility(ImageButton.VISIBLE);
    	}
    	
    	cp1.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				// Each dial counts 0 to 9 and wraps from 9 back to 0, so ten taps bring it
	    				// back to the digit it started on.
	    				if(global.r2bxa == 9) {
	    					global.r2bxa = 0;
	    				}else{
	    					global.r2bxa++;
	    				}
	    				r2bxdisp();
	    				// The check runs after every dial tap, so r2bxhantei() is reached on
	    				// whichever tap makes the dials read 8, 4, 7, 0 in r2bxa to r2bxd.
	    				if(global.r2bxa == 8 && global.r2bxb == 4 && global.r2bxc == 7 && global.r2bxd == 0) {
	    					r2bxhantei();
	    				}
	    			}
	    		}
	    	);
    	
    	cp2.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				if(global.r2bxb == 9) {
	    					global.r2bxb = 0;
	    				}else{
	    					global.r2bxb++;
	    				}
	    				r2bxdisp();
	    				if(global.r2bxa == 8 && global.r2bxb == 4 && global.r2bxc == 7 && global.r2bxd == 0) {
	    					r2bxhantei();
	    				}
	    			}
	    		}
	    	);
    	
    	cp3.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				if(global.r2bxc == 9) {
	    					global.r2bxc = 0;
	    				}else{
	    					global.r2bxc++;
	    				}
	    				r2bxdisp();
	    				if(global.r2bxa == 8 && global.r2bxb == 4 && global.r2bxc == 7 && global.r2bxd == 0) {
	    					r2bxhantei();
	    				}
	    			}
	    		}
	    	);
    	
    	cp4.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				if(global.r2bxd == 9) {
	    					global.r2bxd = 0;
	    				}else{
	    					global.r2bxd++;
	    				}
	    				r2bxdisp();
	    				if(global.r2bxa == 8 && global.r2bxb == 4 && global.r2bxc == 7 && global.r2bxd == 0) {
	    					r2bxhantei();
	    				}
	    			}
	    		}
	    	);
    	
    	cp5.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r2rightbxop);
	    				// Each navigating handler clears its own listener after onChange(), so a
	    				// second tap on the same view cannot start the change twice.
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	back.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				// r2bx becomes 1 only if the dials still read 8-4-7-0 when the player
	    				// leaves; turning a dial away from the code before leaving keeps r2bx at
	    				// 0.
	    				if(global.r2bxa == 8 && global.r2bxb == 4 && global.r2bxc == 7 && global.r2bxd == 0) {
	    					global.r2bx = 1;
	    				}
	    				onChange(R.layout.r2right);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    }
	
	private void r2rightbxop() {
		global.bamen = "r2rightbxop";
		ImageView scene1 = (ImageView)findViewById(R.id.scene1);
    	ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
    	ImageButton back = (ImageButton)findViewById(R.id.back);

    	// scene1 and cp1 are made visible only while item10 is 0; taking the item sets item10 to
    	// 1.
    	if(global.item10 == 0) {
    		scene1.setVisibility(ImageView.VISIBLE);
	    	cp1.setVisibility(ImageButton.VISIBLE);
    	}
    	
    	cp1.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				global.item10 = 1;
	    				findViewById(R.id.scene1).setVisibility(ImageView.INVISIBLE);
	    				item10.setImageResource(R.drawable.l_item10_1);
	    				if(global.chime) global.chmStart();
	    				// aboutFrame is set to the number of the item just taken, 10 here, before
	    				// selectRelease() and onViewItem() run.
	    				global.aboutFrame = 10;
	    				selectRelease();
	    				onViewItem();
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	back.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r2rightbx);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    }
    
    private void r2left() {
    	global.bamen = "r2left";
		ImageView scene1 = (ImageView)findViewById(R.id.scene1);
    	ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
    	ImageButton cp2 = (ImageButton)findViewById(R.id.cp2);
    	ImageButton back = (ImageButton)findViewById(R.id.back);

    	// pick is set to 1 in r2leftpic, so scene1 is made visible here only after that step.
    	if(global.pick == 1) {
    		scene1.setVisibility(ImageView.VISIBLE);
    	}
    	
    	cp1.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r2leftpic);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	cp2.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r2leftwin);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	back.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				modori();
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    }
    
    private void r2leftpic() {
    	global.bamen = "r2leftpic";
		ImageView scene1 = (ImageView)findViewById(R.id.scene1);
    	ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
    	ImageButton back = (ImageButton)findViewById(R.id.back);

    	if(global.pick == 1) {
    		scene1.setVisibility(ImageView.VISIBLE);
    	}
    	
    	cp1.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				// The first tap with item12 selected and at state 1 uses it: item12
	    				// becomes -5, and pick and spadekey become 1. The listener is kept so a
	    				// later tap can finish the step.
	    				if(global.selected == 12 && global.item12 == 1) {
	    					global.item12 = -5;
	    					findViewById(R.id.scene1).setVisibility(ImageView.VISIBLE);
	    					item12.setImageResource(R.drawable.c_item_base);
	    					global.pick = 1;
	    					global.spadekey = 1;
	    					findViewById(R.id.scene2).setVisibility(ImageView.VISIBLE);
	    					selectRelease();
	    				}else if(global.spadekey == 1){
	    					global.item12 = 2;
	    					global.spadekey = 2;
	    					findViewById(R.id.scene2).setVisibility(ImageView.INVISIBLE);
	    					item12.setImageResource(R.drawable.l_item12_2);
	    					if(global.chime) global.chmStart();
	    					global.aboutFrame = 12;
		    				selectRelease();
		    				onViewItem();
	    					v.setOnClickListener(null);
	    				}
	    			}
	    		}
	    	);
    	
    	back.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				// Leaving while spadekey is 1 does the same step as cp1 instead of
	    				// leaving. The listener is kept, so the next tap on back returns to
	    				// r2left.
	    				if(global.spadekey == 1){
	    					global.item12 = 2;
	    					global.spadekey = 2;
	    					findViewById(R.id.scene2).setVisibility(ImageView.INVISIBLE);
	    					item12.setImageResource(R.drawable.l_item12_2);
	    					if(global.chime) global.chmStart();
	    					global.aboutFrame = 12;
		    				selectRelease();
		    				onViewItem();
	    				}else{
	    					onChange(R.layout.r2left);
	    					v.setOnClickListener(null);
	    				}
	    			}
	    		}
	    	);
    }
    
    private void r2leftwin() {
    	global.bamen = "r2leftwin";
    	ImageButton back = (ImageButton)findViewById(R.id.back);

    	back.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r2left);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    }
    
    private void r2hasigo() {
    	global.bamen = "r2hasigo";
    	ImageView base = (ImageView)findViewById(R.id.base);
		ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
    	ImageButton back = (ImageButton)findViewById(R.id.back);

    	// cp1 is made visible only while hasigo is 0.
    	if(global.hasigo == 0) {
    		base.setBackgroundResource(R.drawable.r2hasigo_2);
    		cp1.setVisibility(ImageButton.VISIBLE);
    	}
    	
    	cp1.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				// Needs item9 selected and at state 1. It sets item8, not item9, to state
	    				// 2 and sets hasigo to 1.
	    				if(global.selected == 9 && global.item9 == 1) {
	    					global.item8 = 2;
	    					global.hasigo = 1;
	    					findViewById(R.id.base).setBackgroundResource(R.drawable.r2hasigo_1);
	    					item8.setImageResource(R.drawable.l_item8_2);
	    					if(global.chime) global.chmStart();
	    					global.aboutFrame = 8;
		    				selectRelease();
		    				onViewItem();
	    					v.setOnClickListener(null);
	    				}
	    			}
	    		}
	    	);
    	
    	back.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				modori();
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    }
    
    private void r3() {
    	global.bamen = "r3";
    	ImageView scene1 = (ImageView)findViewById(R.id.scene1);
		ImageView scene2 = (ImageView)findViewById(R.id.scene2);
		ImageView scene3 = (ImageView)findViewById(R.id.scene3);
		ImageView scene4 = (ImageView)findViewById(R.id.scene4);
    	ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
    	ImageButton cp2 = (ImageButton)findViewById(R.id.cp2);
    	ImageButton cp3 = (ImageButton)findViewById(R.id.cp3);
    	ImageButton cp4 = (ImageButton)findViewById(R.id.cp4);
    	ImageButton cp5 = (ImageButton)findViewById(R.id.cp5);
    	ImageButton cp6 = (ImageButton)findViewById(R.id.cp6);
    	ImageButton cp7 = (ImageButton)findViewById(R.id.cp7);
    	ImageButton left = (ImageButton)findViewById(R.id.left);
    	ImageButton right = (ImageButton)findViewById(R.id.right);

    	if(global.pick == 1) {
    		scene1.setVisibility(ImageView.VISIBLE);
    	}
    	
    	// scene2 is shown while hasigo is 0 and scene3 while ri is 0.
    	if(global.hasigo == 0) {
    		scene2.setVisibility(ImageView.VISIBLE);
    	}
    	
    	if(global.ri == 0) {
    		scene3.setVisibility(ImageView.VISIBLE);
    	}
    	
    	// Unlike the other scene parts, scene4 is hidden rather than shown, and only while item15
    	// is 0.
    	if(global.item15 == 0) {
    		scene4.setVisibility(ImageView.INVISIBLE);
    	}
    	
    	cp1.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r2left);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	cp2.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r2hasigo);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	cp3.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r3ten);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	cp4.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r3right);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	cp5.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r3pesimari);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	cp6.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r3cake);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	cp7.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r3ct);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	left.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				// sceneBack records the room being entered before the layout changes.
	    				global.sceneBack = "r4";
	    				onChange(R.layout.r4);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	right.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				global.sceneBack = "r2";
	    				onChange(R.layout.r2);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    }
    
    private void r3ten() {
    	global.bamen = "r3ten";
    	ImageView scene1 = (ImageView)findViewById(R.id.scene1);
		ImageView scene2 = (ImageView)findViewById(R.id.scene2);
		ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
    	ImageButton back = (ImageButton)findViewById(R.id.back);
    	
    	if(global.item8 == -2) {
    		scene1.setVisibility(ImageView.VISIBLE);
    	}
    	
    	if(global.ri == 0) {
    		scene2.setVisibility(ImageView.VISIBLE);
    	}
    	
    	cp1.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				// Placing item8 (selected and at state 2) sets it to -2. While it is -2,
	    				// cp1 opens r3ten2 instead.
	    				if(global.selected == 8 && global.item8 == 2) {
	    					global.item8 = -2;
	    					findViewById(R.id.scene1).setVisibility(ImageView.VISIBLE);
	    					item8.setImageResource(R.drawable.c_item_base);
	    					selectRelease();
	    				}else if(global.item8 == -2){
	    					onChange(R.layout.r3ten2);
	    					v.setOnClickListener(null);
	    				}
	    			}
	    		}
	    	);
    	
    	back.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				// While item8 is -2, back returns it to state 2 and keeps the listener.
	    				// The next tap, with item8 no longer -2, returns to r3.
	    				if(global.item8 == -2) {
	    					global.item8 = 2;
	    					findViewById(R.id.scene1).setVisibility(ImageView.INVISIBLE);
	    					item8.setImageResource(R.drawable.l_item8_2);
	    					selectRelease();
	    				}else{
	    					onChange(R.layout.r3);
	    					v.setOnClickListener(null);
	    				}
	    			}
	    		}
	    	);
    }
    
    private void r3ten2() {
    	global.bamen = "r3ten2";
    	ImageView scene1 = (ImageView)findViewById(R.id.scene1);
		ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
    	ImageButton back = (ImageButton)findViewById(R.id.back);
    	
    	if(global.ri == 0) {
    		scene1.setVisibility(ImageView.VISIBLE);
    	}
    	
    	cp1.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				// With ri at 0, the tap gives item9 and sets ri to 1. With ri at 1,
	    				// r3ten2op opens only if tenbx is already 1 or item3 is selected at state
	    				// 1. tenbx is then set to 1, so later visits skip the item check. Other ri
	    				// values do nothing.
	    				switch (global.ri) {
						case 0:
							global.item9 = 2;
	    					global.ri = 1;
	    					findViewById(R.id.scene1).setVisibility(ImageView.INVISIBLE);
	    					item9.setImageResource(R.drawable.l_item9_2);
	    					if(global.chime) global.chmStart();
	    					global.aboutFrame = 9;
		    				selectRelease();
		    				onViewItem();
							break;

						case 1:
							if(global.tenbx == 1 || (global.selected == 3 && global.item3 == 1)) {
								global.tenbx = 1;
								onChange(R.layout.r3ten2op);
		    					v.setOnClickListener(null);
							}
							break;
	    				}
	    			}
	    		}
	    	);
    	
    	back.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r3ten);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    }
    
    private void r3ten2op() {
    	global.bamen = "r3ten2op";
    	ImageView scene1 = (ImageView)findViewById(R.id.scene1);
		ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
    	ImageButton back = (ImageButton)findViewById(R.id.back);
    	
    	// scene1 and cp1 are made visible only while item3 is 1; taking it sets item3 to 2.
    	if(global.item3 == 1) {
    		scene1.setVisibility(ImageView.VISIBLE);
    		cp1.setVisibility(ImageButton.VISIBLE);
    	}
    	
    	cp1.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				global.item3 = 2;
						findViewById(R.id.scene1).setVisibility(ImageView.INVISIBLE);
		    			item3.setImageResource(R.drawable.l_item3_2);
		    			if(global.chime) global.chmStart();
		    			global.aboutFrame = 3;
		    			selectRelease();
		    			onViewItem();
		    			v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	back.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r3ten2);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    }
    
    private void r3right() {
    	global.bamen = "r3right";
    	ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
    	ImageButton cp2 = (ImageButton)findViewById(R.id.cp2);
    	ImageButton back = (ImageButton)findViewById(R.id.back);
    	
    	cp1.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r3righttb);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	cp2.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				// garasu picks which of the two layouts opens; it becomes 1 in r3righthk
	    				// when selected is 1.
	    				if(global.garasu == 0){
	    					onChange(R.layout.r3righthk);
	    				}else{
	    					onChange(R.layout.r3righthk2);
	    				}
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    	
    	back.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				onChange(R.layout.r3);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    }
    
    private void r3righthk() {
    	global.bamen = "r3righthk";
    	ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
    	ImageButton back = (ImageButton)findViewById(R.id.back);
    	
    	cp1.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				// Any selection other than 1 shows message ms_8 for one second. msdisp at
	    				// 1 makes further taps do nothing until the message is cleared, so
	    				// messages never stack.
	    				if(global.selected == 1) {
	    					global.garasu = 1;
	    					onChange(R.layout.r3righthk2);
	    					v.setOnClickListener(null);
	    				}else if(global.msdisp == 0){
	    					global.msdisp = 1;
	    					TextView mms = (TextView)findViewById(R.id.mms);
	    					mms.setText(R.string.ms_8);
	    					mms.setVisibility(TextView.VISIBLE);
	    					// After 1000 ms the message is hidden only if msdisp is still 1,
	    					// because back may already have cleared it.
	    					handler.postDelayed(new Runnable() {
	    						public void run() {
	    							if(global.msdisp == 1) {
	    								findViewById(R.id.mms).setVisibility(TextView.INVISIBLE);
	    								global.msdisp = 0;
	    							}
	    						}
	    					}, 1000);
	    				}
	    			}
	    		}
	    	);
    	
    	back.setOnClickListener(
	    		new OnClickListener() {
	    			public void onClick(View v) {
	    				// Resetting msdisp here makes the pending delayed task skip its hide.
	    				if(global.msdisp == 1) {
	    					global.msdisp = 0;
							findViewById(R.id.mms).setVisibility(TextView.INVISIBLE);
	    				}
	    				onChange(R.layout.r3right);
	    				v.setOnClickListener(null);
	    			}
	    		}
	    	);
    }
    
}
