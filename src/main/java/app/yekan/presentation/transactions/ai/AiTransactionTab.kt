package app.yekan.presentation.transactions.ai

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R

/** A grey circle of [size] dp in place of an AI request's icon while the tab loads. */
@Composable
fun SizedPlaceholder(size: Float) {
    Box(Modifier.size(size.dp).clip(CircleShape).background(Color.LightGray.copy(alpha = 0.4f)))
}

/** One AI request's row while the requests load: placeholders for its transcript and its status. */
@Composable
fun AiTransactionItemSkeleton() {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        SkeletonBox(Modifier.fillMaxWidth(0.7f).height(16.dp))
        SkeletonBox(Modifier.fillMaxWidth(0.4f).height(12.dp))
    }
}

/** Stands in for the AI requests while they load. */
@Composable
fun AiTransactionLoadingContent() {
    Column { repeat(3) { AiTransactionItemSkeleton() } }
}

/** Stands in for the AI requests while there are none. */
@Composable
fun AiTransactionEmptyState() {
    Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
        Text(stringResource(R.string.ai_requests_empty), color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f))
    }
}
