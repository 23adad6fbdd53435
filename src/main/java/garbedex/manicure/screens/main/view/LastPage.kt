/*
 * Builds a column with the recommendations block on top, followed by a rate button and a share
 * button. The rate button only sets a remembered boolean state to true, and that same state object
 * is handed to ShowDialog. The share button calls Utilities.share with the current context. Both
 * buttons are drawn by the private CustomButton, tinted with the colour read from LocalColor.
 */
package garbedex.manicure.screens.main.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import garbedex.manicure.R
import garbedex.manicure.ShowDialog
import garbedex.manicure.Utilities
import garbedex.manicure.network.dto.Recommended
import garbedex.manicure.ui.theme.LocalColor
import garbedex.manicure.ui.theme.fontsSize
import garbedex.manicure.ui.theme.sizing
import garbedex.manicure.ui.theme.spacing

@Composable
fun LastPage(
    listRecommended: State<List<Recommended>>,
    onClickRecommended: (String, Boolean) -> Unit
) {
    // Survives recomposition and starts as false. Only the rate button sets it to true, and
    // nothing in this function sets it back.
    val isShowRateDialog = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val color = LocalColor.current.color
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Recommended(
            Modifier.padding(top = MaterialTheme.spacing.small),
            listRecommended,
            onClickRecommended
        )
        // Keying remember on the state holder keeps a single click lambda for as long as that
        // holder is the same object, so recomposition does not hand the button a new onClick.
        CustomButton(
            modifier = Modifier.padding(
                top = MaterialTheme.spacing.large
            ),
            color = color,
            stringResId = R.string.rate,
            onClick = remember(isShowRateDialog) {
                { isShowRateDialog.value = true }
            }
        )
        // This lambda is rebuilt on every recomposition and captures the context read at the top
        // of the function.
        CustomButton(
            modifier = Modifier.padding(
                top = MaterialTheme.spacing.medium
            ),
            color = color,
            stringResId = R.string.share,
            onClick = { Utilities.share(context) }
        )
    }
    // Placed after the Column, so it is not one of the column's laid-out children. It receives the
    // state holder itself rather than its current value.
    ShowDialog(isShowRateDialog)
}

@Composable
private fun CustomButton(
    modifier: Modifier = Modifier,
    color: Color,
    stringResId: Int,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The width is 75% of the incoming maximum. For example, in a 400dp-wide column the Box
        // and button are 300dp wide, and the column centres them.
        ElevatedButton(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth(0.75f)
                .height(
                    height = MaterialTheme.sizing.heightButton
                ),
            colors = ButtonDefaults.buttonColors(
                containerColor = color
            )
        ) {
            // The label is uppercased and drawn in white, with a black shadow offset one pixel
            // right and one pixel down.
            Text(
                text = stringResource(id = stringResId).uppercase(),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = Color.White,
                    fontSize = MaterialTheme.fontsSize.small,
                    shadow = Shadow(
                        color = Color.Black,
                        offset = Offset(1f, 1f),
                        blurRadius = 1f
                    ),
                    textAlign = TextAlign.Center,
                )
            )
        }
    }
}
