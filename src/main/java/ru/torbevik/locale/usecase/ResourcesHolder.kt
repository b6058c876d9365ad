/*
 * Takes Resources in its constructor but keeps no property and has no members.
 */
package ru.torbevik.locale.usecase

import android.content.res.Resources

class ResourcesHolder(resources: Resources)
