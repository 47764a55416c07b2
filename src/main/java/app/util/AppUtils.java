/*
 * Gathers static helpers for a grid game and for reactive, networking and service-loading support.
 * The game helpers read and set flags in GameConfig to choose grid sizes, level time limits, and
 * whether ads, music and sound effects run. One shared MediaPlayer and one shared rewarded-ad
 * object are kept in static fields. The reactive helpers share the volatile hook fields: when a
 * hook is set, the assembly and scheduling helpers pass their argument through it via
 * applyUnchecked, and reportError sends errors to errorHandler or else to the current thread's
 * uncaught exception handler. The request-counting helpers update an AtomicLong in compare-and-set
 * loops that treat Long.MAX_VALUE as unbounded.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.game.core.common.BannerAdListener;
import app.settings.GameConfig;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.common.base.Preconditions;
import com.selvavex.wordfinderpuzzle.R;

import io.fabric.sdk.android.ExecutorShutdownTask;
import io.fabric.sdk.android.NamedThreadFactory;

import io.grpc.InternalServiceProviders;
import io.grpc.ProviderPriorityComparator;
import io.grpc.Status;
import io.grpc.internal.AtomicCounter;
import io.grpc.internal.LongAdderCounter;
import io.grpc.internal.LongCounter;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.flowables.ConnectableFlowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableScalarXMap;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.ScalarSubscription;
import io.reactivex.internal.util.ExceptionHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.internal.ClassReference;
import kotlin.reflect.KClass;

import okhttp3.HttpUrl;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public class AppUtils {

	// Hooks applied to schedulers, errors, scheduled runnables and assembled sources
	public static volatile Function<Callable<Scheduler>, Scheduler> schedulerCallableHandler;
	public static volatile Function<Scheduler, Scheduler> schedulerHandler;
	/**
	 * Read once per call by reportError; when it is null, errors go straight to the current
	 * thread's uncaught exception handler.
	 */
	public static volatile Consumer<? super Throwable> errorHandler;
	/**
	 * Read by wrapRunnable; when it is null, runnables pass through unchanged.
	 */
	public static volatile Function<? super Runnable, ? extends Runnable> scheduleHandler;
	public static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> initComputationHandler;
	public static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> initIoHandler;
	public static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> initSingleHandler;
	public static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> initNewThreadHandler;
	public static volatile Function<? super Scheduler, ? extends Scheduler> computationHandler;
	public static volatile Function<? super Scheduler, ? extends Scheduler> ioHandler;
	/**
	 * Read by onAssembleFlowable, which createFlatMapped also goes through.
	 */
	public static volatile Function<? super Flowable, ? extends Flowable> flowableHandler;
	public static volatile Function<? super ConnectableFlowable, ? extends ConnectableFlowable> connectableFlowableHandler;
	public static volatile Function<? super Observable, ? extends Observable> observableHandler;
	public static volatile Function<? super Maybe, ? extends Maybe> maybeHandler;
	public static volatile Function<? super Single, ? extends Single> singleHandler;
	public static volatile Function<? super Completable, ? extends Completable> completableHandler;

	/**
	 * Levels are numbered from 1, so level 1 reads index 0 of GameConfig.levelTimeLimits. A level
	 * of 0, or one past the array length, throws ArrayIndexOutOfBoundsException.
	 */
	public static long getLevelTime(int app_level) {
		return GameConfig.levelTimeLimits[app_level - 1];
	}

	public static void loadBannerAd(Context ctx, ViewGroup adContainer) {
		// Nothing is added to adContainer while GameConfig.adsEnabled is false.
		if (GameConfig.adsEnabled) {
			// The isTab boolean resource picks the banner size, 90 dp on tablets and 50 dp
			// otherwise; heightDp below must stay in step with that choice.
			boolean isTablet = ctx.getResources().getBoolean(R.bool.isTab);
			AdView adView;
			if (isTablet) {
				adView = new AdView(ctx, ctx.getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_90);
			} else {
				adView = new AdView(ctx, ctx.getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
			}
			int heightDp = isTablet ? 90 : 50;
			// Pixel height scales dp by the display density: at a density of 2, a 50 dp banner is 100 px.
			int heightPx = Math.round(ctx.getResources().getDisplayMetrics().density * heightDp);
			adView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heightPx));
			adView.setAdListener(new BannerAdListener());
			adContainer.addView(adView);
			// The ad is requested only after the view has been attached to the container.
			adView.loadAd();
		}
	}

	public static void rateApp(Context ctx) {
		Intent in = new Intent("android.intent.action.VIEW", Uri
				.parse(new StringBuilder("https://play.google.com/store/apps/details?id=").append(ctx.getPackageName()).toString()));
		// FLAG_ACTIVITY_NEW_TASK lets the store page start even when ctx is not an Activity.
		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			ctx.startActivity(in);
		} catch (Exception e) {
			// When no activity can handle the intent, startActivity throws and this toast is shown
			// instead.
			Toast.makeText(ctx, ctx.getString(R.string.install_playstore), Toast.LENGTH_SHORT).show();
		} finally {
			// The finally block shows the rate_msg toast after either outcome, so a failed launch
			// shows both toasts.
			Toast.makeText(ctx, ctx.getResources().getString(R.string.rate_msg), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Maps the score to a grid side from 5 to 15 using rising thresholds, stores it in
	 * GameConfig.gridSize and returns it. For example, a score of 10 fails the < 9 check and stops
	 * at < 15, giving 7. A score of 101 or more matches no branch and returns the gridSize already
	 * stored.
	 */
	public static int getGridSizeForScore(int score) {
		if (score < 4) {
			GameConfig.gridSize = 5;
		} else if (score < 9) {
			GameConfig.gridSize = 6;
		} else if (score < 15) {
			GameConfig.gridSize = 7;
		} else if (score < 23) {
			GameConfig.gridSize = 8;
		} else if (score < 32) {
			GameConfig.gridSize = 9;
		} else if (score < 39) {
			GameConfig.gridSize = 10;
		} else if (score < 46) {
			GameConfig.gridSize = 11;
		} else if (score < 54) {
			GameConfig.gridSize = 12;
		} else if (score < 63) {
			GameConfig.gridSize = 13;
		} else if (score < 75) {
			GameConfig.gridSize = 14;
		} else if (score < 101) {
			GameConfig.gridSize = 15;
		}
		return GameConfig.gridSize;
	}

	//google admob video add implementation
	public static RewardedVideoAd rewardedAd;

	/**
	 * The ad object is created once through MobileAds.getRewardedVideoAdInstance(ctx) and reused.
	 * A later call issues a request only when its isLoaded() returns false.
	 */
	public static void loadRewardAd(Context ctx) {
		if (rewardedAd != null) {
			if (!rewardedAd.isLoaded()) {
				AdRequest adRequest = new AdRequest.Builder().build();
				rewardedAd.loadAd(ctx.getResources().getString(R.string.admob_reward),
						adRequest);
			}
		} else {
			rewardedAd = MobileAds.getRewardedVideoAdInstance(ctx);
			AdRequest adRequest = new AdRequest.Builder().build();
			rewardedAd.loadAd(ctx.getResources().getString(R.string.admob_reward),
					adRequest);
		}
	}

	/**
	 * Leaves the level complete screen, the same way whether an ad was shown or not.
	 */
	public static void exitFromLevelCompleteScreenAfterAdDismiss(Activity activity) {
		activity.finish();
		// Called right after finish so that the fade-in and fade-out animations apply to this
		// exit.
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * Background-music player shared by playMusic, pauseMusic and controlMusic; it is null when
	 * none exists or after action 3 releases it.
	 */
	public static MediaPlayer mediaPlayer = null;

	public static void playMusic(Context context) {
		if (GameConfig.musicEnabled) {
			// An existing player is started only when it is not already playing; a missing one is
			// built through controlMusic action 0.
			if (mediaPlayer != null) {
				if(!mediaPlayer.isPlaying())
					mediaPlayer.start();
			} else {
				controlMusic(context, 0);
			}
		} else {
			// controlMusic checks GameConfig.musicEnabled itself, so this call does nothing while
			// music is disabled.
			controlMusic(context, 0);
		}
	}

	public static void pauseMusic() {
		// Exceptions thrown by pause are caught and printed, so callers never see them.
		try {
			if (mediaPlayer != null) {
				mediaPlayer.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each call creates its own MediaPlayer for the resource, so overlapping effects can play at
	 * once. Nothing plays while GameConfig.soundEnabled is false.
	 */
	public static void playSoundEffect(Context c, int resource) {
		if(GameConfig.soundEnabled) {
			MediaPlayer mp = MediaPlayer.create(c, resource);
			// AudioAttributes are set only on API 24 and above; older versions keep the player's
			// defaults.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				AudioAttributes attr = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
				mp.setAudioAttributes(attr);
			}
			mp.start();
			// No field keeps this player, so the completion listener is what releases it once
			// playback ends.
			mp.setOnCompletionListener(MediaPlayer::release);
		}
	}

	/**
	 * Controls the background music: 0 creates and starts it, 1 resumes, 2 pauses, 3 stops and releases.
	 */
	public static void controlMusic(Context context, int action) {
		try {
			// Every action, stopping included, is skipped while GameConfig.musicEnabled is false.
			if (GameConfig.musicEnabled) {
				switch (action) {

				case 0:
					// Action 0 always assigns a new looping player at 0.75 volume, releasing the
					// one it replaces.
					if (mediaPlayer != null) mediaPlayer.release();
					mediaPlayer = MediaPlayer.create(context, R.raw.quit_sound);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						AudioAttributes attr = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
						mediaPlayer.setAudioAttributes(attr);
					}
					mediaPlayer.setVolume(0.75f, 0.75f);
					mediaPlayer.setLooping(true);
					mediaPlayer.start();
					break;

				// Actions 1 to 3 use the existing player. With no player, the NullPointerException
				// is caught by the outer handler and printed.
				case 1:
					mediaPlayer.start();
					break;

				case 2:
					mediaPlayer.pause();
					break;

				case 3:
					mediaPlayer.stop();
					mediaPlayer.release();
					// Clearing the field makes playMusic build a fresh player next time rather
					// than use the released one.
					mediaPlayer = null;
					break;

				// Any other action value is ignored.
				default:
					break;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the Java class for the given class reference, boxed when it is a primitive type.
	 */
	@SuppressWarnings("unchecked")
	public static final <T> Class<T> javaObjectType(KClass<T> kClass) {
		// Any KClass that is not a ClassReference makes this cast throw ClassCastException.
		ClassReference classReference = (ClassReference) kClass;
		Class aClass = classReference.getJClass();
		Class result;
		// Only primitive classes are swapped for their wrapper: for example, int.class becomes
		// Integer.class and void.class becomes Void.class. Reference classes are returned
		// unchanged.
		if (aClass.isPrimitive()) {
			switch (aClass.getName()) {
				case "double":
					aClass = Double.class;
					break;
				case "int":
					aClass = Integer.class;
					break;
				case "byte":
					aClass = Byte.class;
					break;
				case "char":
					aClass = Character.class;
					break;
				case "long":
					aClass = Long.class;
					break;
				case "void":
					aClass = Void.class;
					break;
				case "boolean":
					aClass = Boolean.class;
					break;
				case "float":
					aClass = Float.class;
					break;
				case "short":
					aClass = Short.class;
					break;
				default:
					break;
			}

			result = (Class)aClass;
		} else {
			result = (Class)aClass;
		}

		return result;
	}

	public static void trackEvent(String content_type) {
		// Null and empty names are skipped; any other string is logged through Answers as a custom
		// event with that name.
		if(content_type == null || content_type.equals("")) {
			//skip
		} else {
			Answers.getInstance().logCustom(new CustomEvent(content_type));
		}
	}

	public static <T> T instantiateProvider(Class<?> providerClass, Class<T> spi) {
		try {
			// The provider needs a public no-argument constructor. If the class is not a subtype
			// of spi, asSubclass throws ClassCastException; that and any constructor failure are
			// rethrown as a ServiceConfigurationError naming the class.
			return providerClass.asSubclass(spi).getConstructor().newInstance();
		} catch (Exception e) {
			StringBuilder message = new StringBuilder();
			message.append("Provider ");
			message.append(providerClass.getName());
			message.append(" could not be instantiated.");
			throw new ServiceConfigurationError(message.toString(), e);
		}
	}

	/**
	 * Returns 0 for 2xx and 4xx status codes, 1 for all others.
	 */
	public static int classifyStatusCode(int statusCode) {
		// Traced through the ranges: 204 gives 0, 302 gives 1, 404 gives 0, and 500 or 99 fall
		// past every range to 1.
		return statusCode >= 200 && statusCode <= 299 ? 0 : (statusCode >= 300 && statusCode <= 399 ? 1 : (statusCode >= 400 && statusCode <= 499 ? 0 : 1));
	}

	public static final ThreadFactory namedThreadFactory(final String name) {
		// Each factory gets its own counter starting at 1, so separate factories never share a
		// count.
		final AtomicLong count = new AtomicLong(1L);
		return new NamedThreadFactory(name, count);
	}

	public static final void addExecutorShutdownHook(String name, ExecutorService executor) {
		final TimeUnit timeoutUnit = TimeUnit.SECONDS;
		// When the runtime shuts down, the hook thread runs ExecutorShutdownTask with a 2-second
		// timeout. The thread's name ends with the given name.
		Runtime.getRuntime().addShutdownHook(new Thread(new ExecutorShutdownTask(name, executor, 2L, timeoutUnit),
				"Crashlytics Shutdown Hook for " + name));
	}

	public static long copyStream(InputStream in, OutputStream out) throws IOException {
		// Null streams are rejected before any read takes place.
		if (in == null) {
			throw new NullPointerException();
		} else if (out == null) {
			throw new NullPointerException();
		} else {
			// Data moves in chunks of at most 16384 bytes until read returns -1, and the total is
			// returned; for example, 40000 bytes could arrive as reads of 16384, 16384 and 7232.
			// Neither stream is closed here.
			byte[] buffer = new byte[16384];
			long bytesCopied = 0L;
			int bytes;
			while ((bytes = in.read(buffer)) != -1) {
				out.write(buffer, 0, bytes);
				bytesCopied += (long) bytes;
			}
			return bytesCopied;
		}
	}

	/**
	 * Accepts only characters 32 through 126. A tab, a newline or any non-ASCII character returns
	 * false at once, an empty string returns true because the loop never runs, and null text
	 * throws.
	 */
	public static boolean isPrintableAscii(String text) {
		int i = 0;

		for (int len = text.length(); i < len; ++i) {
			char c = text.charAt(i);
			byte printable;
			if (c >= 32 && c <= 126) {
				printable = 1;
			} else {
				printable = 0;
			}

			if (printable == 0) {
				return false;
			}
		}

		return true;
	}

	public static String buildUrlString(HttpUrl url) {
		// Only the encoded path and query are used, so scheme, host, port and fragment are left
		// out. A path /a/b with query x=1 gives /a/b?x=1; a URL with no query gives just the path.
		String path = url.encodedPath();
		StringBuilder builder = new StringBuilder();
		builder.append(path);
		String query = url.encodedQuery();
		if (query != null) {
			builder.append("?");
			builder.append(query);
		}

		return builder.toString();
	}

	public static void requireTrue(boolean condition, Object error) {
		if (!condition) {
			// The message is String.valueOf(error), so a null error object yields the text null.
			throw new IllegalArgumentException(String.valueOf(error));
		}
	}

	/**
	 * Remainder of value divided by mod, shifted into the range [0, mod).
	 */
	public static final int positiveModulo(int value, int mod) {
		// Java's % keeps the sign of value, so a negative remainder is shifted up by mod: -7 with
		// mod 5 gives -2, then 3.
		int remainder = value % mod;
		return remainder < 0 ? remainder + mod : remainder;
	}

	/**
	 * Difference of the two values modulo mod, in the range [0, mod).
	 */
	public static final int modularDifference(int value, int from, int mod) {
		// Both values are reduced first, so their difference lies between -(mod-1) and mod-1, and
		// the outer call maps it back into range. For example, value 2, from 4 and mod 5 give 2 -
		// 4 = -2, then 3.
		return positiveModulo(positiveModulo(value, mod) - positiveModulo(from, mod), mod);
	}

	public static int nextPowerOfTwo(int value) {
		// The shift width is the bit length of value - 1. For 5, numberOfLeadingZeros(4) is 29, so
		// the result is 1 << 3 = 8; an exact power such as 8 stays 8. For 0 the width is 32, which
		// Java masks to 0, giving 1.
		return 1 << 32 - Integer.numberOfLeadingZeros(value - 1);
	}

	/**
	 * Adds the two values, returning {@link Long#MAX_VALUE} when the sum becomes negative.
	 */
	public static long saturatedAdd(long first, long second) {
		// A sum of positive values past Long.MAX_VALUE wraps to a negative long; that is caught
		// here and replaced with Long.MAX_VALUE.
		long sum = first + second;
		return sum < 0L ? Long.MAX_VALUE : sum;
	}

	public static boolean requiresRequestBody(String method) {
		// Comparison is exact and case-sensitive, so a lowercase post returns false.
		return method.equals("POST") || method.equals("PATCH")
				|| method.equals("PUT") || method.equals("DELETE")
				|| method.equals("MOVE");
	}

	public static boolean hasBroadcastReceiver(Context context, Intent intent) {
		PackageManager pm = context.getPackageManager();
		// true only when at least one receiver matches the intent; the query passes no flags.
		List<ResolveInfo> receivers = pm.queryBroadcastReceivers(intent, 0);
		return receivers != null && receivers.size() > 0;
	}

	/**
	 * Subscribes directly when the source and the mapped publisher can be evaluated as callables.
	 * Returns false when the source is not a callable.
	 */
	@SuppressWarnings("unchecked")
	public static <T, R> boolean subscribeCallableMapped(Publisher<T> source, Subscriber<? super R> subscriber, Function<? super T, ? extends Publisher<? extends R>> mapper) {
		// Only a source that is a Callable is handled here. When false is returned, the caller
		// must subscribe some other way.
		if (source instanceof Callable<?>) {
			Object t;
			try {
				t = ((Callable<?>) source).call();
			} catch (Throwable ex) {
				// Fatal VM, thread-death and linkage errors escape here rather than being
				// delivered to the subscriber.
				AppUtils.throwIfFatal(ex);
				// The subscriber always gets EmptySubscription.INSTANCE before the error or
				// completion, so a terminal signal is never its first one.
				subscriber.onSubscribe(EmptySubscription.INSTANCE);
				subscriber.onError(ex);
				return true;
			}

			// A null result counts as an empty source: the mapper is never called and the
			// subscriber just completes.
			if (t == null) {
				subscriber.onSubscribe(EmptySubscription.INSTANCE);
				subscriber.onComplete();
				return true;
			} else {
				Publisher p;
				try {
					Object mapped = mapper.apply((T) t);
					// A null publisher from the mapper becomes a NullPointerException and is
					// delivered through onError, like any other mapper failure.
					ObjectHelper.requireNonNull(mapped, "The mapper returned a null Publisher");
					p = (Publisher) mapped;
				} catch (Throwable ex) {
					AppUtils.throwIfFatal(ex);
					subscriber.onSubscribe(EmptySubscription.INSTANCE);
					subscriber.onError(ex);
					return true;
				}

				// A mapped publisher that is also a Callable is evaluated here, and its single
				// value is handed over through ScalarSubscription. Otherwise the subscriber subscribes
				// to it directly.
				if (p instanceof Callable<?>) {
					Object v;
					try {
						v = ((Callable<?>) p).call();
					} catch (Throwable ex) {
						AppUtils.throwIfFatal(ex);
						subscriber.onSubscribe(EmptySubscription.INSTANCE);
						subscriber.onError(ex);
						return true;
					}

					// A null value from the inner callable completes the subscriber without
					// emitting anything.
					if (v == null) {
						subscriber.onSubscribe(EmptySubscription.INSTANCE);
						subscriber.onComplete();
						return true;
					}

					subscriber.onSubscribe(new ScalarSubscription(subscriber, v));
				} else {
					p.subscribe(subscriber);
				}

				// Every path past the first check returns true, because the subscriber has been
				// signalled either way.
				return true;
			}
		} else {
			return false;
		}
	}

	public static <T, U> Flowable<U> createFlatMapped(T value, Function<? super T, ? extends Publisher<? extends U>> mapper) {
		// FlowableScalarXMap.scalarXMap builds the flowable for one known value, and the result
		// still passes through the flowable assembly hook.
		return onAssembleFlowable(FlowableScalarXMap.scalarXMap(value, mapper));
	}

	public static <T> T requireNonNull(T value, String message) {
		if (value == null) {
			throw new NullPointerException(message);
		}
		return value;
	}

	/**
	 * Unlike requireNonNull, the message can be any object, and it is turned into text only when
	 * the check fails.
	 */
	public static <T> T requireNonNullValue(T value, Object message) {
		if (value == null) {
			throw new NullPointerException(String.valueOf(message));
		}
		return value;
	}

	public static <T> void requireSet(T value, Class<T> clazz) {
		if (value == null) {
			// The message uses the canonical name of clazz, so an unset String reads
			// java.lang.String must be set. A non-null value passes silently.
			String name = clazz.getCanonicalName();
			throw new IllegalStateException(name + " must be set");
		}
	}

	/**
	 * Throws an IllegalArgumentException when the expression is false, filling each "%s" of the
	 * template with the next argument and appending unused arguments in square brackets.
	 */
	public static void checkArgumentFormat(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
		if (!expression) {
			// With a null argument array, the template is used unchanged as the message.
			if (errorMessageArgs != null) {
				// The capacity guesses 16 characters per argument; the builder grows if more is
				// needed.
				StringBuilder builder = new StringBuilder(errorMessageTemplate.length() + (errorMessageArgs.length * 16));
				int templateStart = 0;

				int i = 0;
				for (; i < errorMessageArgs.length; i++) {
					// Each pass fills the next %s with the next argument. When the template runs
					// out of placeholders, the loop stops early and i marks the first unused
					// argument.
					int placeholderStart = errorMessageTemplate.indexOf("%s", templateStart);
					if (placeholderStart == -1) {
						break;
					}

					builder.append(errorMessageTemplate, templateStart, placeholderStart);
					builder.append(errorMessageArgs[i]);
					templateStart = placeholderStart + 2;
				}

				// The rest of the template after the last filled placeholder is appended, so
				// surplus %s markers remain as literal text.
				builder.append(errorMessageTemplate, templateStart, errorMessageTemplate.length());
				// Leftover arguments go in brackets: template a %s b with arguments 1 and 2 gives
				// a 1 b [2].
				if (i < errorMessageArgs.length) {
					builder.append(" [");
					builder.append(errorMessageArgs[i]);

					for (int j = i + 1; j < errorMessageArgs.length; j++) {
						builder.append(", ");
						builder.append(errorMessageArgs[j]);
					}

					builder.append(']');
				}

				errorMessageTemplate = builder.toString();
			}
			throw new IllegalArgumentException(errorMessageTemplate);
		}
	}

	public static boolean isAndroid(ClassLoader classLoader) {
		boolean result = false;
		try {
			// Passing false loads the class without initializing it; finding it means the Android
			// framework is on the class path, and any failure leaves false.
			Class.forName("android.app.Application", false, classLoader);
			result = true;
		} catch (Exception e) {}
		return result;
	}

	/**
	 * Loads the available providers of the given type, highest priority first. On Android the given
	 * provider classes are instantiated directly, elsewhere they are found with ServiceLoader.
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> loadProviders(Class<T> providerType, Iterable<Class<?>> providerClasses, ClassLoader classLoader, InternalServiceProviders.PriorityAccessor<T> accessor) {
		boolean android = false;
		try {
			Class.forName("android.app.Application", false, classLoader);
			android = true;
		} catch (Exception e) {}
		Iterable<T> candidates;
		if (android) {
			List<T> instances = new ArrayList<>();
			candidates = instances;
			// On Android, each given class is instantiated in order, and the first failure aborts
			// the whole load with a ServiceConfigurationError.
			for (Class<?> providerClass : providerClasses) {
				T instance;
				try {
					instance = providerClass.asSubclass(providerType).getConstructor().newInstance();
				} catch (Throwable e) {
					throw new ServiceConfigurationError(String.format("Provider %s could not be instantiated %s",
							providerClass.getName(), e), e);
				}
				instances.add(instance);
			}
		} else {
			candidates = ServiceLoader.load(providerType, classLoader);
			// When the given class loader finds no providers, ServiceLoader.load without a loader
			// retries with the thread context class loader.
			if (!candidates.iterator().hasNext()) {
				candidates = ServiceLoader.load(providerType);
			}
		}
		List<T> list = new ArrayList<>();
		for (T candidate : candidates) {
			// Candidates for which accessor.isAvailable returns false are dropped.
			if (!accessor.isAvailable(candidate)) {
				continue;
			}
			list.add(candidate);
		}
		// ProviderPriorityComparator is reversed, so the list is in descending order. The returned
		// list is read-only.
		Collections.sort(list, Collections.reverseOrder(new ProviderPriorityComparator(accessor)));
		return Collections.unmodifiableList(list);
	}

	/**
	 * Converts any error raised while handling the fault into one that can be dispatched.
	 */
	public static void reportError(Throwable error) {
		// The handler is read once into a local, so a concurrent change to errorHandler cannot
		// fall between the null check and the call.
		Consumer handler = errorHandler;

		// A null error becomes a NullPointerException. Any type outside the listed ones is wrapped
		// in UndeliverableException before dispatch.
		if(error == null) {
			error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
		} else if(!(error instanceof OnErrorNotImplementedException) && !(error instanceof MissingBackpressureException) && !(error instanceof IllegalStateException) && !(error instanceof NullPointerException) && !(error instanceof IllegalArgumentException) && !(error instanceof CompositeException)) {
			error = new UndeliverableException(error);
		}

		// If the handler itself throws, that exception is printed and passed to the current
		// thread's uncaught exception handler; then the error being reported is printed and passed
		// there as well.
		if(handler != null) {
			try {
				handler.accept(error);
				return;
			} catch (Throwable ex) {
				ex.printStackTrace();
				Thread thread = Thread.currentThread();
				thread.getUncaughtExceptionHandler().uncaughtException(thread, ex);
			}
		}
		error.printStackTrace();
		Thread thread = Thread.currentThread();
		thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
	}

	public static void throwIfFatal(Throwable t) {
		// Only these three kinds of Error are rethrown. Every other Throwable, including other
		// Errors, returns normally for the caller to deliver.
		if (t instanceof VirtualMachineError) {
			throw (VirtualMachineError) t;
		}
		if (t instanceof ThreadDeath) {
			throw (ThreadDeath) t;
		}
		if (t instanceof LinkageError) {
			throw (LinkageError) t;
		}
	}

	public static RuntimeException rethrow(Throwable error) {
		// The declared RuntimeException return lets callers write throw rethrow(e), although this
		// method itself always throws.
		throw ExceptionHelper.wrapOrThrow(error);
	}

	@SuppressWarnings("unchecked")
	public static <T> Single<T> onAssembleSingle(Single<T> single) {
		// The hook is copied to a local before the null check, as in the other onAssemble methods,
		// so a concurrent reset cannot lead to a call on null.
		Function f = singleHandler;
		return (f != null) ? (Single<T>)applyUnchecked(f, single) : single;
	}

	@SuppressWarnings("unchecked")
	public static Completable onAssembleCompletable(Completable source) {
		Function f = completableHandler;
		return (f != null) ? (Completable)applyUnchecked(f, source) : source;
	}

	@SuppressWarnings("unchecked")
	public static <T> Flowable<T> onAssembleFlowable(Flowable<T> source) {
		Function f = flowableHandler;
		return (f != null) ? (Flowable<T>)applyUnchecked(f, source) : source;
	}

	@SuppressWarnings("unchecked")
	public static <T> Observable<T> onAssembleObservable(Observable<T> source) {
		Function f = observableHandler;
		return (f != null) ? (Observable<T>)applyUnchecked(f, source) : source;
	}

	@SuppressWarnings("unchecked")
	public static <T> Maybe<T> onAssembleMaybe(Maybe<T> source) {
		Function f = maybeHandler;
		return (f != null) ? (Maybe<T>)applyUnchecked(f, source) : source;
	}

	public static Scheduler callScheduler(Callable<Scheduler> callable) {
		try {
			// A null scheduler becomes a NullPointerException; that and any exception from call
			// come out of wrapOrThrow and are thrown unchecked.
			Object scheduler = callable.call();
			ObjectHelper.requireNonNull(scheduler, "Scheduler Callable result can't be null");
			return (Scheduler)scheduler;
		} catch (Throwable ex) {
			throw ExceptionHelper.wrapOrThrow(ex);
		}
	}

	public static Scheduler initScheduler(Function<? super Callable<Scheduler>, ? extends Scheduler> c, Callable<Scheduler> s) {
		// The init hook receives the callable itself and decides how the scheduler is built, but
		// its result must still be non-null.
		Object scheduler = applyUnchecked(c, s);
		ObjectHelper.requireNonNull(scheduler, "Scheduler Callable result can't be null");
		return (Scheduler)scheduler;
	}

	public static <T, R> R applyOrPropagate(Function<T, R> mapper, T param) {
		try {
			return mapper.apply(param);
		} catch (Throwable ex) {
			throw ExceptionHelper.wrapOrThrow(ex);
		}
	}

	/**
	 * Same body as applyOrPropagate; the hook helpers in this class call this variant.
	 */
	public static <T, R> R applyUnchecked(Function<T, R> mapper, T param) {
		try {
			return mapper.apply(param);
		} catch (Throwable ex) {
			throw ExceptionHelper.wrapOrThrow(ex);
		}
	}

	@SuppressWarnings("unchecked")
	public static Runnable wrapRunnable(Runnable r) {
		// A null runnable is rejected before any hook sees it.
		ObjectHelper.requireNonNull(r, "run is null");
		Function f = scheduleHandler;
		if (f == null) {
			return r;
		}
		return (Runnable) applyUnchecked(f, r);
	}

	public static Disposable emptyDisposable() {
		// Disposing the result runs Functions.EMPTY_RUNNABLE, which does nothing.
		Runnable r = Functions.EMPTY_RUNNABLE;
		ObjectHelper.requireNonNull(r, "run is null");
		return Disposables.fromRunnable(r);
	}

	public static boolean isUnsafeMethod(String method) {
		// Every method other than GET and HEAD counts, with case-sensitive comparison.
		return !method.equals("GET") && !method.equals("HEAD");
	}

	public static boolean objectsEqual(Object a, Object b) {
		// Two nulls are equal and a null never equals a non-null; otherwise a.equals(b) decides.
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Adds to the requested amount unless it is already unbounded; returns the previous value.
	 */
	public static long addCapped(AtomicLong requested, long toAdd) {
		long current;
		long next;
		do {
			current = requested.get();
			// Long.MAX_VALUE means unbounded and is left as it is.
			if (current == Long.MAX_VALUE) {
				return Long.MAX_VALUE;
			}

			// For example, current 5 plus 3 stores 8 and returns 5, and an overflowing sum is
			// stored as Long.MAX_VALUE. The loop retries when another thread changed the value
			// between get and compareAndSet.
			next = saturatedAdd(current, toAdd);
		} while (!requested.compareAndSet(current, next));

		return current;
	}

	public static long decrementRequested(AtomicLong requested, long n) {
		long current;
		long next;
		do {
			current = requested.get();
			if (current == Long.MAX_VALUE) {
				return Long.MAX_VALUE;
			}

			next = current - n;
			// Producing more than was requested is reported through reportError and the count is
			// clamped to 0: current 5 with n 7 gives -2, so 0 is stored and returned.
			if (next < 0L) {
				StringBuilder message = new StringBuilder();
				message.append("More produced than requested: ");
				message.append(next);
				AppUtils.reportError(new IllegalStateException(message.toString()));
				next = 0L;
			}
		} while (!requested.compareAndSet(current, next));

		// Unlike addCapped, this returns the new value rather than the previous one.
		return next;
	}

	public static LongCounter newLongCounter() {
		// LongAdderCounter is used unless its setup recorded an initialization error, in which
		// case AtomicCounter is used instead.
		return LongAdderCounter.initializationError == null ? new LongAdderCounter() : new AtomicCounter();
	}

	/**
	 * Returns the status for a cancelled context, or null when the context is not cancelled.
	 */
	public static Status statusFromCancellation(io.grpc.Context context) {
		Preconditions.checkNotNull(context, "context must not be null");
		if (!context.isCancelled()) {
			return null;
		} else {
			Throwable cause = context.cancellationCause();
			if (cause == null) {
				// A cancellation without a cause maps to CANCELLED with a fixed description.
				return Status.CANCELLED.withDescription("io.grpc.Context was cancelled without error");
			} else if (cause instanceof TimeoutException) {
				// A TimeoutException cause maps to DEADLINE_EXCEEDED, carrying the cause's message
				// and the cause itself.
				return Status.DEADLINE_EXCEEDED.withDescription(cause.getMessage()).withCause(cause);
			} else {
				Status status = Status.fromThrowable(cause);
				// When conversion only produced an UNKNOWN status around this same cause, the
				// cancelled status from Status.CANCELLED is used instead. Otherwise the converted
				// status gets the cause attached.
				return Status.Code.UNKNOWN.equals(status.getCode()) && status.getCause() == cause ? Status.CANCELLED.withDescription("Context cancelled").withCause(cause) : status.withCause(cause);
			}

		}
	}
}
