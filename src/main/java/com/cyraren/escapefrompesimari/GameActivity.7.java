package com.cyraren.escapefrompesimari;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Runs the room scenes. Each scene method records its name in global.bamen, looks up the views of
 * the layout now shown and wires their taps. Puzzle progress and collected items are kept in
 * global, so a scene rebuilt by onChange redraws itself from those fields.
 */
public class GameActivity extends Activity {

	Global global;

	/**
	 * Made when the activity is built, so posted Runnables run on the UI thread and may touch
	 * views.
	 */
	Handler handler = new Handler();

	private ImageButton item6, item7, item8, item12;

	private RelativeLayout aboutFrame;

	// r3キーパッド
	private void r3ctkg() {

		global.bamen = "r3ctkg";

		ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		ImageButton cp2 = (ImageButton) findViewById(R.id.cp2);
		ImageButton cp3 = (ImageButton) findViewById(R.id.cp3);
		ImageButton cp4 = (ImageButton) findViewById(R.id.cp4);
		ImageButton cp5 = (ImageButton) findViewById(R.id.cp5);
		ImageButton back = (ImageButton) findViewById(R.id.back);

		// Every visit starts with an empty entry; digits typed on an earlier visit never count.
		global.kgpass = "";

		// When kg is 1 the digit keys are hidden and only cp5, which opens the opened-safe layout,
		// stays visible.
		if (global.kg == 1) {

			cp1.setVisibility(View.INVISIBLE);
			cp2.setVisibility(View.INVISIBLE);
			cp3.setVisibility(View.INVISIBLE);
			cp4.setVisibility(View.INVISIBLE);
			cp5.setVisibility(View.VISIBLE);

		}

		cp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				global.kgpass += "1";

				findViewById(R.id.base).setBackgroundResource(
						R.drawable.r3ctkg_3);

				// Each press flashes a key image for 200 ms and then restores r3ctkg_1. Fast
				// presses each schedule their own restore.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						findViewById(R.id.base).setBackgroundResource(
								R.drawable.r3ctkg_1);
					}
				}, 200);

			}
		});

		cp2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				global.kgpass += "2";

				// Only this key checks the code, because the code ends in "2". For example,
				// 3,1,4,1,2,2 builds "314122" and matches on the last press. The check runs after
				// the digit is appended.
				if (global.kgpass.equals("314122")) {

					kghantei();

				}

				findViewById(R.id.base).setBackgroundResource(
						R.drawable.r3ctkg_2);

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						findViewById(R.id.base).setBackgroundResource(
								R.drawable.r3ctkg_1);
					}
				}, 200);

			}
		});

		cp3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// "3" starts a new entry
				global.kgpass = "3";

				findViewById(R.id.base).setBackgroundResource(
						R.drawable.r3ctkg_2);

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						findViewById(R.id.base).setBackgroundResource(
								R.drawable.r3ctkg_1);
					}
				}, 200);

			}
		});

		cp4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				global.kgpass += "4";

				findViewById(R.id.base).setBackgroundResource(
						R.drawable.r3ctkg_3);

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						findViewById(R.id.base).setBackgroundResource(
								R.drawable.r3ctkg_1);
					}
				}, 200);

			}
		});

		cp5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onChange(R.layout.r3ctkgop);

				// The listener is cleared so a second tap on this button can't run onChange again.
				v.setOnClickListener(null);

			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onChange(R.layout.r3ct);

				v.setOnClickListener(null);

			}
		});

	}

	// r3金庫オープニング
	private void r3ctkgop() {

		global.bamen = "r3ctkgop";

		ImageView scene1 = (ImageView) findViewById(R.id.scene1);
		ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		ImageButton back = (ImageButton) findViewById(R.id.back);

		// While item12 is 0 the item and its pickup button are shown. Once it is 1, later visits
		// leave them hidden.
		if (global.item12 == 0) {

			scene1.setVisibility(View.VISIBLE);
			cp1.setVisibility(View.VISIBLE);

		}

		cp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The flag is set before the inventory is updated, so coming back to this scene
				// never offers the item again.
				global.item12 = 1;

				findViewById(R.id.scene1).setVisibility(View.INVISIBLE);

				item12.setImageResource(R.drawable.l_item12_1);
				// The chime plays only when global.chime is on.
				if (global.chime)
					global.chmStart();

				// aboutFrame names the item to show, so it must be set before selectRelease and
				// onViewItem run.
				global.aboutFrame = 12;
				selectRelease();
				onViewItem();

				v.setOnClickListener(null);

			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onChange(R.layout.r3ctkg);

				v.setOnClickListener(null);

			}
		});

	}

	// r3机取っ手
	private void r3cttori() {

		global.bamen = "r3cttori";

		ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		ImageButton cp2 = (ImageButton) findViewById(R.id.cp2);
		ImageButton cp3 = (ImageButton) findViewById(R.id.cp3);
		ImageButton cp4 = (ImageButton) findViewById(R.id.cp4);
		ImageButton cp5 = (ImageButton) findViewById(R.id.cp5);
		ImageButton back = (ImageButton) findViewById(R.id.back);

		cp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// "1" starts a new entry
				global.r3toripass = "1";

				findViewById(R.id.scene1).setBackgroundResource(
						R.drawable.r3cttori_11);
				findViewById(R.id.scene1).setVisibility(View.VISIBLE);

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
					}
				}, 200);

			}
		});

		cp2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				global.r3toripass += "2";

				// The code is checked only while item8 is still 0, so once the item is taken a
				// matching entry does nothing. For example, 1,2,2,3,4,2 builds "122342" and
				// matches on this last press.
				if (global.r3toripass.equals("122342") && global.item8 == 0) {

					r3torihantei();

				}

				findViewById(R.id.scene1).setBackgroundResource(
						R.drawable.r3cttori_12);
				findViewById(R.id.scene1).setVisibility(View.VISIBLE);

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
					}
				}, 200);

			}
		});

		cp3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				global.r3toripass += "3";

				findViewById(R.id.scene1).setBackgroundResource(
						R.drawable.r3cttori_13);
				findViewById(R.id.scene1).setVisibility(View.VISIBLE);

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
					}
				}, 200);

			}
		});

		cp4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				global.r3toripass += "4";

				findViewById(R.id.scene1).setBackgroundResource(
						R.drawable.r3cttori_14);
				findViewById(R.id.scene1).setVisibility(View.VISIBLE);

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
					}
				}, 200);

			}
		});

		cp5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Taking the item sets item8 to 1 and makes cp1–cp4 visible again.
				global.item8 = 1;

				findViewById(R.id.scene1).setVisibility(View.INVISIBLE);

				item8.setImageResource(R.drawable.l_item8_1);
				findViewById(R.id.cp1).setVisibility(View.VISIBLE);
				findViewById(R.id.cp2).setVisibility(View.VISIBLE);
				findViewById(R.id.cp3).setVisibility(View.VISIBLE);
				findViewById(R.id.cp4).setVisibility(View.VISIBLE);

				if (global.chime)
					global.chmStart();

				global.aboutFrame = 8;
				selectRelease();
				onViewItem();

				v.setOnClickListener(null);

			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// When item8 is -1, back takes the item instead of leaving the scene. The listener
				// is kept, so the next back press finds item8 at 1 and leaves.
				if (global.item8 == -1) {

					global.item8 = 1;

					findViewById(R.id.scene1).setVisibility(View.INVISIBLE);

					item8.setImageResource(R.drawable.l_item8_1);
					findViewById(R.id.cp1).setVisibility(View.VISIBLE);
					findViewById(R.id.cp2).setVisibility(View.VISIBLE);
					findViewById(R.id.cp3).setVisibility(View.VISIBLE);
					findViewById(R.id.cp4).setVisibility(View.VISIBLE);

					if (global.chime)
						global.chmStart();

					global.aboutFrame = 8;
					selectRelease();
					onViewItem();

				} else {

					onChange(R.layout.r3ct);
					v.setOnClickListener(null);

				}

			}
		});

	}

	// r3奇貝の穴
	private void r3ctbk() {

		global.bamen = "r3ctbk";

		ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		ImageButton back = (ImageButton) findViewById(R.id.back);

		cp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Each tap moves bk through 0→1→2→3→0, showing r3ctbk_11, _12 and _13 in turn.
				// State 3 hides the overlay. Any other bk value makes the tap do nothing.
				switch (global.bk) {

				case 0:
					global.bk = 1;
					findViewById(R.id.scene1).setBackgroundResource(
							R.drawable.r3ctbk_11);
					findViewById(R.id.scene1).setVisibility(View.VISIBLE);
					break;

				case 1:
					global.bk = 2;
					findViewById(R.id.scene1).setBackgroundResource(
							R.drawable.r3ctbk_12);
					findViewById(R.id.scene1).setVisibility(View.VISIBLE);
					break;

				case 2:
					global.bk = 3;
					findViewById(R.id.scene1).setBackgroundResource(
							R.drawable.r3ctbk_13);
					findViewById(R.id.scene1).setVisibility(View.VISIBLE);
					break;

				case 3:
					global.bk = 0;

					findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
					break;

				default:
					break;

				}

			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// While an overlay is open (bk is 1 or more), back closes it and resets bk to 0
				// instead of leaving. Leaving happens only from bk 0 or below.
				if (global.bk >= 1) {

					global.bk = 0;

					findViewById(R.id.scene1).setVisibility(View.INVISIBLE);

				} else {

					onChange(R.layout.r3ct);
					v.setOnClickListener(null);

				}

			}
		});

	}

	// r3窓
	private void r3ctwin() {

		global.bamen = "r3ctwin";

		ImageButton back = (ImageButton) findViewById(R.id.back);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onChange(R.layout.r3ct);

				v.setOnClickListener(null);

			}
		});

	}

	// r4
	private void r4() {

		global.bamen = "r4";

		ImageView scene1 = (ImageView) findViewById(R.id.scene1);
		ImageView scene2 = (ImageView) findViewById(R.id.scene2);
		ImageView scene3 = (ImageView) findViewById(R.id.scene3);
		ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		ImageButton cp2 = (ImageButton) findViewById(R.id.cp2);
		ImageButton cp3 = (ImageButton) findViewById(R.id.cp3);
		ImageButton cp4 = (ImageButton) findViewById(R.id.cp4);
		ImageButton left = (ImageButton) findViewById(R.id.left);
		ImageButton right = (ImageButton) findViewById(R.id.right);

		// item7 at 0 shows scene1. item6 from 1 to 4 picks which scene2 overlay is drawn. Any
		// other item6 value, 0 included, shows none.
		if (global.item7 == 0) {

			scene1.setVisibility(View.VISIBLE);

		}

		switch (global.item6) {

		case 1:
			scene2.setBackgroundResource(R.drawable.r4_21);
			scene2.setVisibility(View.VISIBLE);
			break;

		case 2:
			scene2.setBackgroundResource(R.drawable.r4_22);
			scene2.setVisibility(View.VISIBLE);
			break;

		case 3:
			scene2.setBackgroundResource(R.drawable.r4_23);
			scene2.setVisibility(View.VISIBLE);
			break;

		case 4:
			scene2.setBackgroundResource(R.drawable.r4_24);
			scene2.setVisibility(View.VISIBLE);
			break;

		default:
			break;

		}

		if (global.coffee == 1) {

			scene3.setVisibility(View.VISIBLE);

		}

		cp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onChange(R.layout.r3ct);

				v.setOnClickListener(null);

			}
		});

		cp2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onChange(R.layout.r4lk);

				v.setOnClickListener(null);

			}
		});

		cp3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onChange(R.layout.r4win);

				v.setOnClickListener(null);

			}
		});

		cp4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onChange(R.layout.r1ta);

				v.setOnClickListener(null);

			}
		});

		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only left and right write sceneBack. The cp buttons change layout without
				// touching it.
				global.sceneBack = "r1";
				onChange(R.layout.r1);

				v.setOnClickListener(null);

			}
		});

		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				global.sceneBack = "r3";
				onChange(R.layout.r3);

				v.setOnClickListener(null);

			}
		});

	}

	// r4ロッカー
	private void r4lk() {

		global.bamen = "r4lk";

		ImageView scene1 = (ImageView) findViewById(R.id.scene1);
		ImageView scene2 = (ImageView) findViewById(R.id.scene2);
		ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		ImageButton cp2 = (ImageButton) findViewById(R.id.cp2);
		ImageButton cp3 = (ImageButton) findViewById(R.id.cp3);
		ImageButton back = (ImageButton) findViewById(R.id.back);

		if (global.item7 == 0) {

			scene1.setVisibility(View.VISIBLE);

		}

		switch (global.item6) {

		case 1:
			scene2.setBackgroundResource(R.drawable.r4lk_21);
			scene2.setVisibility(View.VISIBLE);
			break;

		case 2:
			scene2.setBackgroundResource(R.drawable.r4lk_22);
			scene2.setVisibility(View.VISIBLE);
			break;

		case 3:
			scene2.setBackgroundResource(R.drawable.r4lk_23);
			scene2.setVisibility(View.VISIBLE);
			break;

		case 4:
			scene2.setBackgroundResource(R.drawable.r4lk_24);
			scene2.setVisibility(View.VISIBLE);
			break;

		default:
			break;

		}

		cp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onChange(R.layout.r4lks1);

				v.setOnClickListener(null);

			}
		});

		cp2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onChange(R.layout.r4lkhat);

				v.setOnClickListener(null);

			}
		});

		cp3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onChange(R.layout.r4lkcup);

				v.setOnClickListener(null);

			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onChange(R.layout.r4);

				v.setOnClickListener(null);

			}
		});

	}

	// r4ロッカーカップ
	private void r4lkcup() {

		global.bamen = "r4lkcup";

		ImageView base = (ImageView) findViewById(R.id.base);
		ImageButton cp1 = (ImageButton) findViewById(R.id.cp1);
		ImageButton cp2 = (ImageButton) findViewById(R.id.cp2);
		ImageButton cp3 = (ImageButton) findViewById(R.id.cp3);
		ImageButton cp4 = (ImageButton) findViewById(R.id.cp4);
		ImageButton back = (ImageButton) findViewById(R.id.back);

		// item6 holds which cup (1–4) is carried, and the matching image marks it here. At 0 the
		// default background stays.
		switch (global.item6) {

		case 1:
			base.setBackgroundResource(R.drawable.r4lkcup_2);
			break;

		case 2:
			base.setBackgroundResource(R.drawable.r4lkcup_3);
			break;

		case 3:
			base.setBackgroundResource(R.drawable.r4lkcup_4);
			break;

		case 4:
			base.setBackgroundResource(R.drawable.r4lkcup_5);
			break;

		default:
			break;

		}

		cp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Tapping the cup already held does nothing. These listeners are not cleared,
				// because the player may swap cups again and again.
				if (global.item6 != 1) {

					// Only a swap sets cupms. Taking a first cup does not, and this code never
					// sets cupms back to 0. For example, item6 0→2 leaves cupms as it was, but 2→3
					// sets it to 1.
					if (global.item6 != 0)
						global.cupms = 1;

					global.item6 = 1;

					findViewById(R.id.base).setBackgroundResource(
							R.drawable.r4lkcup_2);

					// The inventory slot image follows the cup taken: l_item6_1 to l_item6_4 for
					// cups 1 to 4.
					item6.setImageResource(R.drawable.l_item6_1);
					if (global.chime)
						global.chmStart();

					global.aboutFrame = 6;
					selectRelease();
					onViewItem();

				}

			}
		});

		cp2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (global.item6 != 2) {

					if (global.item6 != 0)
						global.cupms = 1;

					global.item6 = 2;

					findViewById(R.id.base).setBackgroundResource(
							R.drawable.r4lkcup_3);

					item6.setImageResource(R.drawable.l_item6_2);
					if (global.chime)
						global.chmStart();

					global.aboutFrame = 6;
					selectRelease();
					onViewItem();

				}

			}
		});

		cp3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (global.item6 != 3) {

					if (global.item6 != 0)
						global.cupms = 1;

					global.item6 = 3;

					findViewById(R.id.base).setBackgroundResource(
							R.drawable.r4lkcup_4);

					item6.setImageResource(R.drawable.l_item6_3);
					if (global.chime)
						global.chmStart();

					global.aboutFrame = 6;
					selectRelease();
					onViewItem();

				}

			}
		});

		cp4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (global.item6 != 4) {

					if (global.item6 != 0)
						global.cupms = 1;

					global.item6 = 4;

					findViewById(R.id.base).setBackgroundResource(
							R.drawable.r4lkcup_5);

					item6.setImageResource(R.drawable.l_item6_4);
					if (global.chime)
						global.chmStart();

					global.aboutFrame = 6;
					selectRelease();
					onViewItem();

				}

			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onChange(R.layout.r4lk);

				v.setOnClickListener(null);

			}
		});

	}

}
