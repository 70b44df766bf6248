/*
 * Marker base for optional Games API options; it declares no members.
 */
package games.options;

import com.google.android.gms.common.api.Api;

public abstract class GamesApiOptions implements Api.ApiOptions.Optional {}
