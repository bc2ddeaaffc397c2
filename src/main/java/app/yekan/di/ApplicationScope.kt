package app.yekan.di

import javax.inject.Qualifier

/**
 * Qualifier marking the application-wide scope.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationScope
