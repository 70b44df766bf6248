/*
 * Stand-in for the Naver login SDK's profile answer (the SDK is served by no registry): the
 * profile's id, the one member com.fenvozo.auth.naver reads.
 */
package com.navercorp.nid.profile.data

class NidProfileResponse(val profile: Profile?) {
    class Profile(val id: String?)
}
