/*
 * Turns a PendingResult into a Task of AnnotatedData. toTask registers a status listener on the
 * pending result and returns the task at once. When the listener fires with success or with code
 * 3, it passes the delivered Result through the caller's converter and completes the task, setting
 * the flag only for code 3. Any other status is mapped to a games-specific code through a fixed
 * table, sometimes given a new message, and fails the task with an exception built from the final
 * status.
 */
package app.games.callback;

import android.app.PendingIntent;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.GamesClientStatusCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.TimeUnit;

/**
 * Holds only the static bridge below and keeps no state between calls.
 */
public final class PendingResultTasks {
    /**
     * Each listener call completes the source either with a result or with an exception, never
     * both, so the returned task stays pending until the pending result reports a status.
     */
    public static <R, PendingR extends Result> Task<AnnotatedData<R>> toTask(
            PendingResult<PendingR> pendingResult,
            PendingResultUtil.ResultConverter<PendingR, R> converter) {
        // Raw type so setResult accepts the AnnotatedData built from the raw converter call below;
        // the listener captures it.
        TaskCompletionSource taskSource = new TaskCompletionSource<>();
        pendingResult.addStatusListener(new PendingResult.StatusListener() {
            @Override
            public final void onComplete(Status status) {
                // Code 3 is sent to the success branch too, so a status with that code still
                // yields converted data rather than an error, and the flag records that it
                // happened.
                boolean canceled = status.getStatusCode() == 3;
                // The listener runs once the result is ready, so a zero timeout reads it without
                // blocking the callback.
                Result result = pendingResult.await(0L, TimeUnit.MILLISECONDS);
                if (status.isSuccess() || canceled) {
                    // The converter is cast to its raw type because await returns a plain Result;
                    // for code 3 it still receives whatever Result the pending result delivered.
                    AnnotatedData successResult = new AnnotatedData<>(((PendingResultUtil.ResultConverter) converter).convert(result), canceled);
                    taskSource.setResult(successResult);
                } else {
                    // Reached only for statuses that are neither successful nor code 3.
                    int statusCode = status.getStatusCode();
                    // Translate the common status code into its games-specific equivalent
                    int finalStatusCode;
                    // Codes that are not listed fall to default and keep their value: code 10 maps
                    // to itself, so the rewrite step below is skipped and the original status is
                    // thrown unchanged.
                    switch (statusCode) {
                        // Code 1 is the only entry whose target, 8, lies outside the range from
                        // 26502 upward that every other entry uses.
                        case 1:
                            finalStatusCode = 8;
                            break;
                        // Codes 2 through 9 map by adding 26500, so 2 becomes 26502 and 9 becomes
                        // 26509.
                        case 2:
                            finalStatusCode = 26502;
                            break;
                        case 3:
                            finalStatusCode = 26503;
                            break;
                        case 4:
                            finalStatusCode = 26504;
                            break;
                        case 5:
                            finalStatusCode = 26505;
                            break;
                        case 6:
                            finalStatusCode = 26506;
                            break;
                        case 7:
                            finalStatusCode = 26507;
                            break;
                        case 8:
                            finalStatusCode = 26508;
                            break;
                        case 9:
                            finalStatusCode = 26509;
                            break;
                        // From here each group of source codes starts at its own base: 500 goes to
                        // 26520, the 1000 group starts at 26530, the 1500 group at 26540, and so
                        // on up to 10000 at 26700.
                        case 500:
                            finalStatusCode = 26520;
                            break;
                        // Within a group the offset from its first code is kept: 1003 is 1000 plus
                        // 3, so it maps to 26530 plus 3, which is 26533.
                        case 1000:
                            finalStatusCode = 26530;
                            break;
                        case 1001:
                            finalStatusCode = 26531;
                            break;
                        case 1002:
                            finalStatusCode = 26532;
                            break;
                        case 1003:
                            finalStatusCode = 26533;
                            break;
                        case 1004:
                            finalStatusCode = 26534;
                            break;
                        case 1005:
                            finalStatusCode = 26535;
                            break;
                        case 1500:
                            finalStatusCode = 26540;
                            break;
                        case 1501:
                            finalStatusCode = 26541;
                            break;
                        case 2000:
                            finalStatusCode = 26550;
                            break;
                        case 2001:
                            finalStatusCode = 26551;
                            break;
                        case 2002:
                            finalStatusCode = 26552;
                            break;
                        case 3000:
                            finalStatusCode = 26560;
                            break;
                        case 3001:
                            finalStatusCode = 26561;
                            break;
                        case 3002:
                            finalStatusCode = 26562;
                            break;
                        case 3003:
                            finalStatusCode = 26563;
                            break;
                        case 4000:
                            finalStatusCode = 26570;
                            break;
                        case 4001:
                            finalStatusCode = 26571;
                            break;
                        case 4002:
                            finalStatusCode = 26572;
                            break;
                        case 4003:
                            finalStatusCode = 26573;
                            break;
                        case 4004:
                            finalStatusCode = 26574;
                            break;
                        case 4005:
                            finalStatusCode = 26575;
                            break;
                        case 4006:
                            finalStatusCode = 26576;
                            break;
                        case 6000:
                            finalStatusCode = 26580;
                            break;
                        case 6001:
                            finalStatusCode = 26581;
                            break;
                        case 6002:
                            finalStatusCode = 26582;
                            break;
                        case 6003:
                            finalStatusCode = 26583;
                            break;
                        case 6004:
                            finalStatusCode = 26584;
                            break;
                        case 6500:
                            finalStatusCode = 26590;
                            break;
                        case 6501:
                            finalStatusCode = 26591;
                            break;
                        case 6502:
                            finalStatusCode = 26592;
                            break;
                        case 6503:
                            finalStatusCode = 26593;
                            break;
                        case 6504:
                            finalStatusCode = 26594;
                            break;
                        case 6505:
                            finalStatusCode = 26595;
                            break;
                        case 6506:
                            finalStatusCode = 26596;
                            break;
                        case 6507:
                            finalStatusCode = 26597;
                            break;
                        // The 7000 group runs without gaps, 7000 to 7007 onto 26600 to 26607.
                        case 7000:
                            finalStatusCode = 26600;
                            break;
                        case 7001:
                            finalStatusCode = 26601;
                            break;
                        case 7002:
                            finalStatusCode = 26602;
                            break;
                        case 7003:
                            finalStatusCode = 26603;
                            break;
                        case 7004:
                            finalStatusCode = 26604;
                            break;
                        case 7005:
                            finalStatusCode = 26605;
                            break;
                        case 7006:
                            finalStatusCode = 26606;
                            break;
                        case 7007:
                            finalStatusCode = 26607;
                            break;
                        case 8000:
                            finalStatusCode = 26610;
                            break;
                        case 8001:
                            finalStatusCode = 26611;
                            break;
                        case 8002:
                            finalStatusCode = 26612;
                            break;
                        case 8003:
                            finalStatusCode = 26613;
                            break;
                        case 9000:
                            finalStatusCode = 26620;
                            break;
                        case 9001:
                            finalStatusCode = 26621;
                            break;
                        case 9002:
                            finalStatusCode = 26622;
                            break;
                        case 9003:
                            finalStatusCode = 26623;
                            break;
                        case 9004:
                            finalStatusCode = 26624;
                            break;
                        // The 9000 group is packed rather than offset: skipped source codes such
                        // as 9005 leave no hole, so 9006 maps to 26625 and 9018 ends at 26632.
                        case 9006:
                            finalStatusCode = 26625;
                            break;
                        case 9009:
                            finalStatusCode = 26626;
                            break;
                        case 9010:
                            finalStatusCode = 26627;
                            break;
                        case 9011:
                            finalStatusCode = 26628;
                            break;
                        case 9012:
                            finalStatusCode = 26629;
                            break;
                        case 9016:
                            finalStatusCode = 26630;
                            break;
                        case 9017:
                            finalStatusCode = 26631;
                            break;
                        case 9018:
                            finalStatusCode = 26632;
                            break;
                        // The offset rule holds again here: 9202 keeps its distance of 2 from 9200
                        // and maps to 26652, not 26651.
                        case 9200:
                            finalStatusCode = 26650;
                            break;
                        case 9202:
                            finalStatusCode = 26652;
                            break;
                        // 10000 to 10002 map to 26700 to 26702.
                        case 10000:
                            finalStatusCode = 26700;
                            break;
                        case 10001:
                            finalStatusCode = 26701;
                            break;
                        case 10002:
                            finalStatusCode = 26702;
                            break;
                        default:
                            finalStatusCode = statusCode;
                            break;
                    }
                    // A rewrite happens only when the table changed the code; an unchanged code
                    // keeps the original Status with its message and resolution.
                    if (finalStatusCode != statusCode) {
                        // If the message equals the default text for the old code, it is treated
                        // as a stock message and replaced with the games-client text for the new
                        // code. For example, code 1000 with its default text becomes a Status of
                        // 26530 with the text for 26530.
                        if (GamesStatusCodes.getStatusString(statusCode).equals(status.getStatusMessage())) {
                            // The resolution is carried into the new Status, so the exception
                            // built below can still offer it.
                            PendingIntent intent = status.getResolution();
                            status = new Status(finalStatusCode, GamesClientStatusCodes.getStatusCodeString(finalStatusCode), intent);
                        } else {
                            // The message is custom here. Codes 2 to 8 keep the original status
                            // untouched, so code 4 with custom text fails with code 4, not 26504.
                            switch (statusCode) {
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 10:
                                    break;
                                default:
                                    // Every other mapped code keeps its custom message and
                                    // resolution but takes the new number: 1000 with custom text
                                    // becomes 26530 with that same text, and 1 becomes 8.
                                    status = new Status(finalStatusCode, status.getStatusMessage(), status.getResolution());
                                    break;
                            }
                        }
                    }
                    // The exception is built from whichever Status came out of the steps above,
                    // rewritten or original.
                    taskSource.setException(ApiExceptionUtil.fromStatus(status));
                }
            }
        });
        // The task may still be pending here; its outcome arrives only through the listener.
        return taskSource.getTask();
    }

}
