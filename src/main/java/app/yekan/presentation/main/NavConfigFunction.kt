/*
 * Packs many small navigation and list callbacks into one function class whose integer variant,
 * fixed at construction, decides what invoke does with its single untyped argument. Variants 0 to
 * 3 and 8 configure a NavArgumentBuilder, 4 to 7 and 9 to 16 return fade transitions, 17 to 20 set
 * launchSingleTop on a NavOptionsBuilder, and 21 onward pull a key or label from a list item.
 * Callers cast an instance to the lambda type its variant expects; a variant paired with the wrong
 * argument type throws ClassCastException when invoked.
 */
package app.yekan.presentation.main

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import app.yekan.data.local.entities.ObligationSettlementEntity
import app.yekan.data.local.entities.SavingsGoalContributionEntity
import app.yekan.data.models.NotificationItem
import app.yekan.data.models.Person
import app.yekan.data.models.Transaction
import app.yekan.data.repository.obligations.ObligationRecord
import app.yekan.presentation.persons.PersonCurrencySummary

// Shared callbacks chosen by variant: nav argument setup, fade transitions, navigate options and list keys.
class NavConfigFunction(
    val showSuccessMessage: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (this.showSuccessMessage) {
            0 -> {
                val builder = p1 as NavArgumentBuilder
                builder.type = NavType.StringType
                Unit
            }
            1 -> {
                val builder = p1 as NavArgumentBuilder
                builder.type = NavType.StringType
                // The empty default lets the argument be left out of the route.
                builder.defaultValue = ""
                Unit
            }
            2 -> {
                val builder = p1 as NavArgumentBuilder
                builder.type = NavType.StringType
                Unit
            }
            3 -> {
                val builder = p1 as NavArgumentBuilder
                builder.type = NavType.StringType
                // A null default is accepted only on a nullable argument; without nullable = true,
                // building the argument throws.
                builder.nullable = true
                builder.defaultValue = null
                Unit
            }
            // Fade variants ignore p1 and build a new 300 ms tween transition on each call.
            4 -> fadeIn(animationSpec = tween(300))
            5 -> fadeOut(animationSpec = tween(300))
            6 -> fadeIn(animationSpec = tween(300))
            7 -> fadeOut(animationSpec = tween(300))
            8 -> {
                val builder = p1 as NavArgumentBuilder
                builder.type = NavType.StringType
                Unit
            }
            9 -> fadeIn(animationSpec = tween(300))
            10 -> fadeOut(animationSpec = tween(300))
            11 -> fadeIn(animationSpec = tween(300))
            12 -> fadeOut(animationSpec = tween(300))
            13 -> fadeIn(animationSpec = tween(300))
            14 -> fadeOut(animationSpec = tween(300))
            15 -> fadeIn(animationSpec = tween(300))
            16 -> fadeOut(animationSpec = tween(300))
            // launchSingleTop stops a second copy of a destination from being pushed while it is
            // already on top of the back stack.
            17 -> {
                (p1 as NavOptionsBuilder).launchSingleTop = true
                Unit
            }
            18 -> {
                (p1 as NavOptionsBuilder).launchSingleTop = true
                Unit
            }
            19 -> {
                (p1 as NavOptionsBuilder).launchSingleTop = true
                Unit
            }
            20 -> {
                (p1 as NavOptionsBuilder).launchSingleTop = true
                Unit
            }
            21 -> (p1 as NotificationItem).id
            22 -> (p1 as ObligationSettlementEntity).id
            23 -> (p1 as ObligationRecord).obligation.id
            24 -> (p1 as Transaction).id
            // A summary with no currency gets Long.MIN_VALUE as its key instead of null.
            25 -> (p1 as PersonCurrencySummary).currency?.id ?: Long.MIN_VALUE
            // Wraps the name in single quotes, so a full_name of abc becomes 'abc'.
            26 -> "'" + (p1 as Person).full_name + "'"
            27 -> (p1 as Person).id
            // Variant 28 returns Unit and ignores p1; every variant above 28 falls to the else
            // branch, which reads a SavingsGoalContributionEntity id.
            28 -> Unit
            else -> (p1 as SavingsGoalContributionEntity).id
        }
    }
}
