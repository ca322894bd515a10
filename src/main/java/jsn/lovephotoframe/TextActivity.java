/*
 * Lets the user style text in a live preview and, on save, renders that preview into a bitmap
 * handed to a static callback. onCreate binds the views and wires four tab buttons that show one
 * tool panel at a time. Its other listeners each write straight to previewText: typed text,
 * typeface, a mirrored BitmapShader, fill colour, size, letter spacing and shadow. The shadow
 * fields and shadowColor are shared by three seek bars and a colour callback, and each of them
 * reapplies all four. SaveClickListener draws the preview into a bitmap, stores it in
 * AppData.textDrawable, wraps it in an ImageView for imageListener, then finishes.
 */
package jsn.lovephotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.a.a.c_2;

import java.util.Random;

public class TextActivity extends Activity {

	/**
	 * Asset names in the order the font list shows them; FontSelectListener repeats the same names
	 * by index, so reordering or adding here needs the same change there.
	 */
	private final String[] fontNames = { "a.ttf", "b.ttf", "c.ttf", "d.TTF", "e.TTF","g.TTF", "h.TTF","i.TTF", "j.TTF", "k.TTF","l.TTF","m.TTF","n.OTF","o.TTF" };

	private EditText contentInput;
	private ListView fontList;
	private LetterSpacingTextView previewText;
	/**
	 * Starts white and seeds the text-colour chain at grid cell 8; each confirmed pick overwrites
	 * it, so the next opening starts from the last choice.
	 */
	private int textColor = Color.WHITE;
	private int shadowColor = Color.WHITE;
	/**
	 * Preset text colours indexed by colour-grid position 0 to 7; position 8 opens the picker
	 * instead, so this table needs exactly one entry per colorSwatchIds cell before the last.
	 */
	private int[] colorTab = { 
			Color.parseColor("#0084FF"), 
			Color.parseColor("#20CEF5"), 
			Color.parseColor("#FFC300"),
			Color.parseColor("#FA3C4C"), 
			Color.parseColor("#019587"), 
			Color.parseColor("#13CF13"),
			Color.parseColor("#FF7E29"), 
			Color.parseColor("#E68585") 
			};
	private InputMethodManager inputManager;
	private LinearLayout shaderLayout, formatLayout;
	private GridView colorGrid, shaderGrid;
	private TextView fontButton, shaderButton, colorButton, formatButton;
	private LinearLayout shadowColorLayout;
	private ImageView candyImage, metalImage, textImage, saveButton, backButton;

	private SeekBar spacingBar, sizeBar, shadowBlurBar, shadowXBar, shadowYBar;
	private Bitmap shaderBitmap;
	/**
	 * Chooses which AppData shader array the grid shows: 0 candy, 1 metal, 2 text. The grid click
	 * handler decodes from the array this selects, so it must change together with the adapter.
	 */
	private int shaderType = 0;
	private Context mContext;
	private ViewGroup parentLayout;
	/**
	 * Shadow offsets and blur, written by their seek bars and reapplied with shadowColor on every
	 * change; all start at 0, so until a bar moves the shadow has no offset or blur.
	 */
	int shadowX;
	int shadowY;
	int shadowRadius;
	private ImageResourceAdapter shaderAdapter;
	private RelativeLayout previewLayout;

	/**
	 * Returns a value from min to max inclusive; for min 100 and max 500000, nextInt(499901)
	 * yields 0 to 499900, and adding 100 gives 100 to 500000.
	 */
	public static int randomInt(int min, int max) {
		Random rand = new Random();
		int randomNum = rand.nextInt((max - min) + 1) + min;
		return randomNum;
	}

	/**
	 * Static, so it is shared by every instance and outlives each activity; SaveClickListener
	 * calls it unchecked, so it must be set before the user saves non-blank text.
	 */
	static ImageCallback imageListener;

	public static void setImageListener(ImageCallback listener) {
		imageListener = listener;
	}

	/**
	 * Called once per save with an ImageView holding the rendered preview; that view has no parent
	 * yet.
	 */
	public interface ImageCallback {
		public void onImageCreated(ImageView imageView);
	}

	/**
	 * Cell drawables for the colour grid: indices 0 to 7 pair with colorTab, and index 8 is the
	 * cell setupColorGrid routes to the picker chain.
	 */
	private final int[] colorSwatchIds = { 
			R.drawable.color1,
			R.drawable.color2, 
			R.drawable.color3,
			R.drawable.color4,
			R.drawable.color5,
			R.drawable.color6, 
			R.drawable.color7,
			R.drawable.color8, 
			R.drawable.rgb1		
			};

	/**
	 * Copies the whole field into the preview rather than applying only the changed range, so the
	 * preview matches the input after every edit.
	 */
	private void updatePreviewText() {
		previewText.setText(contentInput.getText().toString());
	}

	/**
	 * Shows one row per font name with its label drawn in that font; each getView inflates a new
	 * row and loads the typeface from assets again, ignoring convertView.
	 */
	public class FontAdapter extends BaseAdapter {
		Context ctx;
		String[] listnames;

		public FontAdapter(Context context, String[] names) {
			this.ctx = context;
			this.listnames = names;
		}

		@Override
		public int getCount() {
			return listnames.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = getLayoutInflater().inflate(R.layout.spinner1, parent,
					false);
			TextView tv = row.findViewById(R.id.textViewFont);
			tv.setText(listnames[position]);
			tv.setTypeface(Typeface.createFromAsset(ctx.getAssets(),
					listnames[position]));
			// Replaces the name just set with fixed sample text, so every row shows the same words
			// in a different typeface.
			tv.setText("Text Font");
			return row;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are looked up before any listener is attached, because every handler below writes
		// to these fields.
		setContentView(R.layout.addtext_dialogbox);
		mContext = this;
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		contentInput = findViewById(R.id.txtContent);
		previewText = findViewById(R.id.txtPreview);
		fontList = findViewById(R.id.lstFonts1);
		shaderLayout = findViewById(R.id.shader_layout);
		colorGrid = findViewById(R.id.gridview_color);
		fontButton = findViewById(R.id.btnFonts);
		shaderButton = findViewById(R.id.btnShader);
		colorButton = findViewById(R.id.btnColor);
		shadowColorLayout = findViewById(R.id.shadowcolor);
		
		candyImage = findViewById(R.id.candy);
		metalImage = findViewById(R.id.metal);
		textImage = findViewById(R.id.text);
		saveButton = findViewById(R.id.btnSave);

		previewLayout = findViewById(R.id.layout123456);
			
		backButton = findViewById(R.id.backtext);
		shaderGrid = findViewById(R.id.gridview_shader);
		spacingBar = findViewById(R.id.seekbar1);
		sizeBar = findViewById(R.id.sb_size);
		shadowBlurBar = findViewById(R.id.shadowblur);
		shadowXBar = findViewById(R.id.shadowx);
		shadowYBar = findViewById(R.id.shadowy);
	
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		formatButton = findViewById(R.id.btnFormat);
		formatLayout = findViewById(R.id.format);
		// Runs before the size listener exists, so it only moves the thumb; the preview keeps its
		// layout size until the bar is dragged.
		sizeBar.setProgress(20);
		setupColorGrid();
		fontList.setAdapter(new FontAdapter(this, fontNames));
		fontList.setOnItemClickListener(new FontSelectListener());
		// Starts on the candy set to match shaderType 0, so a click before any category change
		// decodes from the array actually displayed.
		shaderAdapter = new ImageResourceAdapter(getApplicationContext(), AppData.candyShaders);
		shaderGrid.setAdapter(shaderAdapter);
		contentInput.addTextChangedListener(new PreviewTextWatcher());
		contentInput.setOnFocusChangeListener(new FocusHideListener());
		fontList.setOnItemClickListener(new FontSelectListener());
		// Each of the four tab buttons shows its own panel and hides the other three, so a new
		// panel must be hidden in every handler.
		fontButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				fontList.setVisibility(View.VISIBLE);
				shaderLayout.setVisibility(View.GONE);
				colorGrid.setVisibility(View.GONE);
				formatLayout.setVisibility(View.GONE);
			}
		});

		shaderButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				fontList.setVisibility(View.GONE);
				shaderLayout.setVisibility(View.VISIBLE);
				colorGrid.setVisibility(View.GONE);
				formatLayout.setVisibility(View.GONE);
			}
		});

		colorButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				fontList.setVisibility(View.GONE);
				shaderLayout.setVisibility(View.GONE);
				colorGrid.setVisibility(View.VISIBLE);
				formatLayout.setVisibility(View.GONE);
			}
		});

		// Each category image sets shaderType and swaps in a new adapter over the matching array;
		// the grid click reads the array picked by shaderType, so both must change together.
		candyImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				shaderType = 0;
				shaderAdapter = new ImageResourceAdapter(getApplicationContext(), AppData.candyShaders);
				shaderGrid.setAdapter(shaderAdapter);
			}
		});

		metalImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				shaderType = 1;
				shaderAdapter = new ImageResourceAdapter(getApplicationContext(), AppData.metalShaders);
				shaderGrid.setAdapter(shaderAdapter);
			}
		});

		textImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				shaderType = 2;
				shaderAdapter = new ImageResourceAdapter(getApplicationContext(), AppData.textShaders);
				shaderGrid.setAdapter(shaderAdapter);
			}
		});

		formatButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				formatLayout.setVisibility(View.VISIBLE);
				fontList.setVisibility(View.GONE);
				shaderLayout.setVisibility(View.GONE);
				colorGrid.setVisibility(View.GONE);
			}
		});

		// The chain opens with the current shadowColor. Only the "ok" callback changes state: it
		// stores the colour and reapplies the shadow with the current radius and offsets. The
		// other callbacks do nothing.
		shadowColorLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				com.a.a.a.b
						.a(mContext)
						.a("Choose color")
						.a(shadowColor)
						.a(c_2.a_2.FLOWER)
						.b(12)
						.a(
								new com.a.a.d() {
									@Override
									public void a(int selectedColor) {
									}
								})
						.a("ok",
								new com.a.a.a.a_2() {
									@Override
									public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
										shadowColor = selectedColor;
										previewText.setShadowLayer(shadowRadius,  shadowX,  shadowY, shadowColor);
									}
								})
						.a("cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
									}
								})
						.a().show();

			}
		});

		spacingBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onProgressChanged(SeekBar seekbar, int progress,
					boolean fromTouch) {
				// Progress is passed unscaled to the preview view's spacing setter.
				previewText.setLetterSpacing(progress);
			}
		});

		sizeBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onProgressChanged(SeekBar seekbar, int progress,
					boolean fromTouch) {
				// Adds 10 so the smallest size is 10 rather than 0; for example, progress 20 gives
				// 30 in the default scaled-pixel unit.
				previewText.setTextSize(progress + 10);
			}
		});
		shadowBlurBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onProgressChanged(SeekBar seekbar, int progress,
					boolean fromTouch) {
				// setShadowLayer replaces the whole shadow, so each shadow bar updates only its
				// own field and then passes all four values again.
				shadowRadius = progress;
				previewText.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);
			}
		});

		shadowXBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onProgressChanged(SeekBar seekbar, int progress,
					boolean fromTouch) {
			
				shadowX = progress;
				previewText.setShadowLayer(shadowRadius,  shadowX,  shadowY, shadowColor);
			}
		});

		shadowYBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onProgressChanged(SeekBar seekbar, int progress,
					boolean fromTouch) {
			
				shadowY = progress;
				previewText.setShadowLayer(shadowRadius,  shadowX,  shadowY, shadowColor);
			}
		});
		shaderGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The position indexes the array chosen by shaderType, which is the one the
				// adapter shows; for any other shaderType value, shaderBitmap keeps its previous
				// bitmap.
				if (shaderType == 0)
					shaderBitmap = BitmapFactory.decodeResource(getResources(),
							AppData.candyShaders[position]);
				else if (shaderType == 1)
					shaderBitmap = BitmapFactory.decodeResource(getResources(),
							AppData.metalShaders[position]);
				else if (shaderType == 2)
					shaderBitmap = BitmapFactory.decodeResource(getResources(),
							AppData.textShaders[position]);
				// MIRROR on both axes repeats the texture flipped at each edge, so text larger
				// than the bitmap is still filled without hard seams between tiles.
				BitmapShader shader = new BitmapShader(shaderBitmap,
						Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
				// Changing the Paint directly does not trigger a redraw, so invalidate is needed
				// for the preview to show the shader.
				previewText.getPaint().setShader(shader);
				previewText.invalidate();

			}
		});

		saveButton.setOnClickListener(new SaveClickListener());
	}

	/**
	 * Only onTextChanged acts; the other two callbacks are required by the interface and left
	 * empty.
	 */
	class PreviewTextWatcher implements TextWatcher {
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			updatePreviewText();
		}
	}

	/**
	 * Hides the soft keyboard as soon as the input loses focus; gaining focus leaves the keyboard
	 * to the system.
	 */
	class FocusHideListener implements OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus)
				inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

		}
	}

	/**
	 * Maps the clicked row to the asset at the same index in fontNames and creates a new Typeface
	 * on every click; indices above 13 match no branch and leave the font unchanged.
	 */
	class FontSelectListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int i, long j) {
			if (i == 0)
				previewText.setTypeface(Typeface.createFromAsset(getAssets(),
						"a.ttf"));
			else if (i == 1)
				previewText.setTypeface(Typeface.createFromAsset(getAssets(),
						"b.ttf"));
			else if (i == 2)
				previewText.setTypeface(Typeface.createFromAsset(getAssets(),
						"c.ttf"));
			else if (i == 3)
				previewText.setTypeface(Typeface.createFromAsset(getAssets(),
						"d.TTF"));
			else if (i == 4)
				previewText.setTypeface(Typeface.createFromAsset(getAssets(),
						"e.TTF"));
			else if (i == 5)
				previewText.setTypeface(Typeface.createFromAsset(getAssets(),
						"g.TTF"));
			else if (i == 6)
				previewText.setTypeface(Typeface.createFromAsset(getAssets(),
						"h.TTF"));
			else if (i == 7)
				previewText.setTypeface(Typeface.createFromAsset(getAssets(),
						"i.TTF"));
			else if (i == 8)
				previewText.setTypeface(Typeface.createFromAsset(getAssets(),
						"j.TTF"));
			else if (i == 9)
				previewText.setTypeface(Typeface.createFromAsset(getAssets(),
						"k.TTF"));
			else if (i == 10)
				previewText.setTypeface(Typeface.createFromAsset(getAssets(),
						"l.TTF"));
			else if (i == 11)
				previewText.setTypeface(Typeface.createFromAsset(getAssets(),
						"m.TTF"));
			else if (i == 12)
				previewText.setTypeface(Typeface.createFromAsset(getAssets(),
						"n.OTF"));
			else if (i == 13)
				previewText.setTypeface(Typeface.createFromAsset(getAssets(),
						"o.TTF"));
						

		}
	}

	/**
	 * Fills the colour grid with the swatch drawables and routes clicks: index 8 goes to the
	 * picker chain, and any other index reads colorTab directly.
	 */
	protected void setupColorGrid() {
		colorGrid.setAdapter(new BitmapAdapter(getApplicationContext(), colorSwatchIds));
		colorGrid.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// the last cell opens the colour picker
				if (position == 8) {
					com.a.a.a.b
							.a(mContext)
							.a("Choose color")
							.a(textColor)
							.a(c_2.a_2.FLOWER)
							.b(12)
							.a(
									new com.a.a.d() {
										@Override
										public void a(int selectedColor) {
										}
									})
							.a("ok",
									new com.a.a.a.a_2() {
										@Override
										public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
											// Stored so the next opening of this chain starts from
											// the colour just chosen.
											textColor = selectedColor;
											// A shader on the Paint would override the picked colour.
											previewText.getPaint().setShader(null);
											previewText.setTextColor(textColor);
										}
									})
							.a("cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
										}
									})
							.a().show();
				} else {
					// A preset colour clears any shader first, since a shader on the Paint
					// overrides the text colour when drawing, as the picker branch does.
					previewText.getPaint().setShader(null);
					previewText.setTextColor(colorTab[position]);
				}
			}
		});
	}

	class SaveClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			// Text that is null, empty or only whitespace skips rendering; finish() runs either
			// way, so saving with no text just closes the screen.
			if ((previewText.getText() != null) && (previewText.getText().toString().trim().length() > 0)) {
				// The bitmap takes the preview's current laid-out size, and draw() paints the view
				// with its present typeface, shader, colour and shadow.
				Bitmap bmp1 = Bitmap.createBitmap(previewText.getWidth(),previewText.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas1 = new Canvas(bmp1);
				previewText.draw(canvas1);
				// The same bitmap backs both this drawable and the new ImageView, so they share
				// its pixels.
				AppData.textDrawable = new BitmapDrawable(TextActivity.this.getResources(), bmp1);
				
				ImageView imgview = new ImageView(TextActivity.this);

				imgview.setImageBitmap(bmp1);
				parentLayout = (ViewGroup) imgview.getParent();
				// A random id from 100 to 500000 inclusive, drawn per save; two saves can get the
				// same id.
				imgview.setId(randomInt(100, 500000));
				imgview.setOnTouchListener(new StickerManager());
				// Called synchronously before finish(), so the receiver gets the view while this
				// activity is still running.
				imageListener.onImageCreated(imgview);
			}
			finish();
		}
	}
}
