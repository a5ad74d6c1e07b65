/* Stand-in for Mojang's authlib GameProfile: a player's id and name. */
package com.mojang.authlib

import java.util.UUID

class GameProfile(val id: UUID, val name: String)
