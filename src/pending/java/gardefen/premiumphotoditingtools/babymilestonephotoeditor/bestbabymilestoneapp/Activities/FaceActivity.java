package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities; public class FaceActivity extends androidx.appcompat.app.AppCompatActivity {}
