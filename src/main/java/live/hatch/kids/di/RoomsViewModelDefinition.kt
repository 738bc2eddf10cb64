/*
 * Creates a RoomsViewModel with no dependencies. It is registered with viewModel, not single.
 */
package live.hatch.kids.di

import live.hatch.kids.rooms.RoomsViewModel
import org.koin.core.scope.Scope

 object RoomsViewModelDefinition {
    fun createRoomsViewModel(scope: Scope): RoomsViewModel {
        return RoomsViewModel()
    }
}
