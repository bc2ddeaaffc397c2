/*
 * Bundles unrelated single-method callbacks into one class whose only state is the immutable kind,
 * fixed at construction. Some methods switch on kind: create for transport factories, apply for
 * conversions, invoke for colour transfer functions, isIncluded for text rectangles and extract
 * for platform strings from a Context. The others behave the same for every kind. No call order is
 * required between methods, since none of them writes shared state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package adapters

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.util.Log

import androidx.arch.core.util.Function
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.customview.poolingcontainer.PoolingContainerListener
import androidx.work.impl.model.WorkSpec

import app.yekan.di.NetworkModule

import coil.EventListener
import coil.b_2
import coil.request.ImageRequest

import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.cct.CCTDestination
import com.google.android.datatransport.runtime.TransportRuntime
import com.google.android.gms.tasks.OnFailureListener
import com.google.common.base.CharMatcher
import com.google.common.collect.ImmutableMultiset
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.platforminfo.LibraryVersionComponent

import okhttp3.logging.HttpLoggingInterceptor

/**
 * Implements several single-method interfaces at once; [kind] selects what each call does.
 */
class DispatchAdapter(
    val kind: Int) : ComponentFactory<Any>,
    DoubleFunction,
    PoolingContainerListener,
    TextInclusionStrategy,
    VisualTransformation,
    Function<Any?, Any?>,
    HttpLoggingInterceptor.Logger,
    OnFailureListener,
    EventListener.Factory,
    TransportScheduleCallback,
    com.google.common.base.Function<Any?, Any?>,
    LibraryVersionComponent.VersionExtractor<Context>,
    ComponentRegistrarProcessor,
    Deferred.DeferredHandler<Any> {

  /**
   * Kinds 0 and 1 give a transport factory for the legacy CCT destination; every other kind one
   * for the current CCT destination.
   */
  override fun create(container: ComponentContainer): Any {
    return when (kind) {

      0 -> transportFactory(container, CCTDestination.LEGACY_INSTANCE)
      1 -> transportFactory(container, CCTDestination.LEGACY_INSTANCE)
      else -> transportFactory(container, CCTDestination.INSTANCE)
    }
  }

  /**
   * The runtime is initialized with the container's Context before getInstance is called, so the
   * factory comes from a runtime built for this application.
   */
  private fun transportFactory(container: ComponentContainer, destination: CCTDestination): Any {
    TransportRuntime.initialize(container.get(Context::class.java))
    return TransportRuntime.getInstance().newFactory(destination)
  }

  override fun apply(input: Any?): Any? {
    return when (kind) {
      // Kinds 15, 16, 21 and 22 pick a conversion; any other kind treats the input as a collection
      // for ImmutableMultiset.copyOf.
      15 -> WorkSpec.WORK_INFO_MAPPER.apply(input as List<WorkSpec.WorkInfoPojo>)
      // A null input yields 0L instead of null, so callers get a non-null Long, e.g. null gives 0
      // and 7 gives 7.
      16 -> (input as Long?) ?: 0L
      // The iterator walks the live key set of the given map; no copy is made here.
      21 -> (input as Map<*, *>).keys.iterator()
      22 -> {
        // A non-String input makes this cast throw a ClassCastException.
        var value = input as String
        // Values that are not a non-empty token get quoted and escaped
        if (!CharMatcher.ascii().and(CharMatcher.javaIsoControl().negate()).and(CharMatcher.isNot(' '))
            .and(CharMatcher.noneOf("()<>@,;:\\\"/[]?=")).matchesAllOf(value) || value.isEmpty()) {
          // The extra 16 leaves room for the two quotes and a few escapes; the builder grows if
          // more are needed.
          val builder = StringBuilder(value.length + 16)
          builder.append('"')
          for (ch in value) {
            // Only carriage return, backslash and double quote are escaped, e.g. a"b becomes
            // "a\"b", a b becomes "a b" because of the space, and an empty value becomes "". A
            // value such as abc passes the check and is returned unchanged.
            if (ch == '\r' || ch == '\\' || ch == '"') {
              builder.append('\\')
            }
            builder.append(ch)
          }
          value = builder.append('"').toString()
        }
        value
      }
      else -> ImmutableMultiset.copyOf(input as Collection<Any?>)
    }
  }

  override fun handle(callback: Provider<Any>) {

  }

  /**
   * Returns the registrar's components unchanged for every kind.
   */
  override fun processRegistrar(input: ComponentRegistrar): List<Component<*>> {
    return input.getComponents()
  }

  override fun onRelease() {

  }

  /**
   * For every kind, the failure is logged at error level with its stack trace.
   */
  override fun onFailure(p0: Exception) {
    Log.e("AuthViewModel", "❌ Failed to start SMS retriever", p0)
  }

  override fun onSchedule(error: Exception?) {

  }

  override fun extract(context: Context): String = when (kind) {
    // A null ApplicationInfo gives an empty string instead of a version number.
    24 -> context.getApplicationInfo()?.targetSdkVersion?.toString() ?: ""
    25 -> {
      val applicationInfo: ApplicationInfo? = context.getApplicationInfo()
      // ApplicationInfo.minSdkVersion exists only from API 24, so older devices get an empty
      // string.
      if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) applicationInfo.minSdkVersion.toString() else ""
    }
    // The checks run in order and the first match wins, so a device reporting both television and
    // watch features gives "tv"; the embedded feature is only queried on API 26 and up.
    26 -> when {
      context.getPackageManager().hasSystemFeature("android.hardware.type.television") -> "tv"
      context.getPackageManager().hasSystemFeature("android.hardware.type.watch") -> "watch"
      context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") -> "auto"
      Build.VERSION.SDK_INT >= 26 &&
          context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") -> "embedded"
      else -> ""
    }
    else -> context.packageManager.getInstallerPackageName(context.packageName)?.let {
        // Spaces and slashes become underscores, e.g. "a b/c" gives "a_b_c"; a null installer name
        // gives "".
        it.replace(' ', '_').replace('/', '_') } ?: ""
  }

  override fun create(request: ImageRequest): EventListener {
    return b_2.a(request)
  }

  override fun invoke(input: Double): Double {
        // Kinds 3 to 8 pick one transfer function of the extended sRGB, HLG and PQ colour
        // spaces; any other kind is the identity.
        return when (kind) {
          // Each eotf turns an encoded value into a linear one, and each oetf turns a linear value
          // into an encoded one.
          3 -> ColorSpaces.ExtendedSrgb.eotf(input)
          4 -> ColorSpaces.Bt2020Pq.oetf(input)
          5 -> ColorSpaces.Bt2020Hlg.oetf(input)
          6 -> ColorSpaces.Bt2020Pq.eotf(input)
          7 -> ColorSpaces.Bt2020Hlg.eotf(input)
          8 -> ColorSpaces.ExtendedSrgb.oetf(input)
          else -> input
        }
    }

  override fun filter(annotatedString: AnnotatedString): TransformedText {
      // For every kind, the text is left unchanged by delegating to the identity transformation.
      return VisualTransformation.None.filter(annotatedString)
    }

    override fun isIncluded(r1: Rect, r2: Rect): Boolean {
      // Kinds 11 and 12 pick their own strategy; any other kind uses
      // TextInclusionStrategy.ContainsAll.
      return when (this.kind) {
        11 -> TextInclusionStrategy.ContainsCenter.isIncluded(r1, r2)
        12 -> TextInclusionStrategy.AnyOverlap.isIncluded(r1, r2)
        else -> TextInclusionStrategy.ContainsAll.isIncluded(r1, r2)
      }
    }

    override fun log(p0: String) {
        // Each OkHttp log line is rewritten with NetworkModule.logMessageRegex before it is
        // written at info level.
        Log.i("OkHttp", NetworkModule.logMessageRegex.replace(p0, androidx.navigation.a_2(29)))

    }

}
